// Stand-in for Minecraft's OptionInstance: one client option value.
package net.minecraft.client;

import java.util.Objects;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) { this.value = Objects.requireNonNull(initial); }

    public T get() { return value; }

    public void set(T value) { this.value = Objects.requireNonNull(value, "option value"); }
}

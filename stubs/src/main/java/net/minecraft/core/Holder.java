// Stand-in for Minecraft's Holder: a value, with its registry key when it is registered.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public final class Holder<T> {
    private final T value;
    private final ResourceKey<T> key;

    public Holder(T value, ResourceKey<T> key) { this.value = value; this.key = key; }

    public static <T> Holder<T> direct(T value) { return new Holder<>(value, null); }
    public T value() { return value; }
    public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
    public boolean is(ResourceKey<T> other) { return other.equals(key); }

    @Override public boolean equals(Object o) { return o instanceof Holder<?> h && (key != null ? key.equals(h.key) : h.key == null && value.equals(h.value)); }
    @Override public int hashCode() { return key != null ? key.hashCode() : value.hashCode(); }
}

// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public record Holder<T>(T value, ResourceKey<T> key) {
    public static <T> Holder<T> direct(T value) { return new Holder<>(value, null); }
    public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
}

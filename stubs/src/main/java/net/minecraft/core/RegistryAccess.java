// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class RegistryAccess implements HolderLookup.Provider {
    private Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() { net.minecraft.core.registries.BuiltInRegistries.ALL.forEach(this::add); }

    public <T> Registry<T> add(Registry<T> registry) { registries.put(registry.key(), registry); return registry; }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // A missing registry throws NullPointerException here; the game throws
        // IllegalStateException.
        return (Registry<T>) Objects.requireNonNull(registries.get(key), () -> "Missing registry: " + key);
    }

    public <T> HolderLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return registryOrThrow(key); }
}

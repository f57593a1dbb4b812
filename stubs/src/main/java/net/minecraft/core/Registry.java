// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public class Registry<T> implements HolderLookup<T> {
    private ResourceKey<? extends Registry<T>> key;
    private ResourceLocation defaultId;
    private Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private Map<T, ResourceLocation> byValue = new HashMap<>();
    private Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registration works at any time here; the game's registries are frozen after startup and then
     * reject new entries.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) { return byId.getOrDefault(id, byId.get(defaultId)); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public ResourceLocation getKey(T value) { return byValue.getOrDefault(value, defaultId); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Collection<T> values() { return byId.values(); }
    public void bindTag(TagKey<T> tag, Set<T> members) { tags.put(tag, members); }
    public boolean isInTag(TagKey<T> tag, T value) { return tags.getOrDefault(tag, Set.of()).contains(value); }
    public Holder<T> wrap(T value) { var id = byValue.get(value); return new Holder<>(value, id == null ? null : ResourceKey.create(key, id)); }
    public Optional<Holder<T>> get(ResourceKey<T> id) { return getOptional(id.location()).map(this::wrap); }
}

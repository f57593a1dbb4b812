// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

import com.mojang.serialization.*;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);

    public ResourceLocation {
        if (!(getNamespace + ":" + getPath).matches("[a-z0-9_.-]+:[a-z0-9_./-]+"))
            throw new net.minecraft.ResourceLocationException("Non [a-z0-9_.-] character in resource location: " + getNamespace + ":" + getPath);
    }

    public static ResourceLocation parse(String id) {
        var parts = id.split(":", 2);
        // An id with a leading colon, such as ":stone", throws here; Minecraft reads it as
        // minecraft:stone.
        return parts.length < 2 ? withDefaultNamespace(id) : new ResourceLocation(parts[0], parts[1]);
    }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public String toString() { return getNamespace + ":" + getPath; }
    public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}

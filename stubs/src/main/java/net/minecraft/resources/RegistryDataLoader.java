// Stand-in for Minecraft's RegistryDataLoader.
package net.minecraft.resources;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;

public class RegistryDataLoader {
    private static final BiConsumer<ResourceLocation, Exception> FAIL = (file, e) -> { throw new IllegalStateException("Failed to load " + file, e); };

    /**
     * Loads only structure and structure set files, and the first failing file throws at once;
     * Minecraft loads every data-driven registry and reports all failures together.
     */
    public static void load(ResourceManager resources, RegistryAccess access) {
        var structures = access.add(new Registry<Structure>(Registries.STRUCTURE, null));
        var sets = access.add(new Registry<StructureSet>(Registries.STRUCTURE_SET, null));
        forEachJson(resources, "worldgen/structure", (id, json) -> structures.register(id, BuiltInRegistries.STRUCTURE_TYPE.get(id(json, "type")).codec().decode(json).getOrThrow()), FAIL);
        forEachJson(resources, "worldgen/structure_set", (id, json) -> {
            var entries = json.getAsJsonArray("structures").asList().stream().map(e -> new StructureSet.StructureSelectionEntry(
                    structures.wrap(Objects.requireNonNull(structures.get(id(e.getAsJsonObject(), "structure")), () -> "Unknown structure in " + e)))).toList();
            var placement = json.getAsJsonObject("placement");
            sets.register(id, new StructureSet(entries, BuiltInRegistries.STRUCTURE_PLACEMENT.get(id(placement, "type")).codec().decode(placement).getOrThrow()));
        }, FAIL);
    }

    private static ResourceLocation id(JsonObject json, String key) { return ResourceLocation.parse(json.get(key).getAsString()); }

    public static Map<ResourceKey<Level>, ChunkGenerator> loadDimensions(ResourceManager resources) {
        var dimensions = new LinkedHashMap<ResourceKey<Level>, ChunkGenerator>();
        // Every dimension's generator is decoded as a flat one here, whatever its type; Minecraft
        // picks the generator codec from the type field.
        forEachJson(resources, "dimension", (id, json) -> dimensions.put(ResourceKey.create(Registries.DIMENSION, id), FlatLevelSource.CODEC.decode(json.getAsJsonObject("generator")).getOrThrow()), FAIL);
        return dimensions;
    }

    public static void loadTags(ResourceManager resources) {
        forEachJson(resources, "tags/item", (id, json) -> BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, id), json.getAsJsonArray("values").asList().stream()
                .flatMap(v -> BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(v.getAsString())).stream()).collect(Collectors.toSet())), FAIL);
    }

    public static void forEachJson(ResourceManager resources, String folder, BiConsumer<ResourceLocation, JsonObject> action, BiConsumer<ResourceLocation, Exception> onError) {
        resources.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            try (var reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                var path = file.getPath();
                var id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(folder.length() + 1, path.length() - 5));
                action.accept(id, JsonParser.parseReader(reader).getAsJsonObject());
            } catch (Exception e) { onError.accept(file, e); }
        });
    }
}

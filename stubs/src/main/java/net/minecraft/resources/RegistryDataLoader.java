// Stand-in for Minecraft's RegistryDataLoader.
package net.minecraft.resources;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public final class RegistryDataLoader {
    private static final BiConsumer<ResourceLocation, Exception> FAIL = (file, e) -> { throw new IllegalStateException("Failed to load " + file + ": " + e.getMessage(), e); };

    public static void load(ResourceManager resources, RegistryAccess access) {
        StructurePlacementType.bootstrap();
        Registry<Structure> structures = access.add(new Registry<>(Registries.STRUCTURE, null));
        Registry<StructureSet> sets = access.add(new Registry<>(Registries.STRUCTURE_SET, null));
        forEachJson(resources, "worldgen/structure", (id, json) -> structures.register(id, BuiltInRegistries.STRUCTURE_TYPE.get(type(json)).codec().decode(json).getOrThrow()), FAIL);
        forEachJson(resources, "worldgen/structure_set", (id, json) -> {
            List<StructureSet.StructureSelectionEntry> entries = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("structures")) {
                JsonObject entry = e.getAsJsonObject();
                Structure structure = Objects.requireNonNull(structures.get(ResourceLocation.parse(entry.get("structure").getAsString())), () -> "Unknown structure in " + e);
                entries.add(new StructureSet.StructureSelectionEntry(structures.wrap(structure), entry.has("weight") ? entry.get("weight").getAsInt() : 1));
            }
            JsonObject placement = json.getAsJsonObject("placement");
            sets.register(id, new StructureSet(entries, BuiltInRegistries.STRUCTURE_PLACEMENT.get(type(placement)).codec().decode(placement).getOrThrow()));
        }, FAIL);
    }

    private static ResourceLocation type(JsonObject json) { return ResourceLocation.parse(json.get("type").getAsString()); }

    public static Map<ResourceKey<Level>, ChunkGenerator> loadDimensions(ResourceManager resources) {
        Map<ResourceKey<Level>, ChunkGenerator> dimensions = new LinkedHashMap<>();
        forEachJson(resources, "dimension", (id, json) -> dimensions.put(ResourceKey.create(Registries.DIMENSION, id), FlatLevelSource.CODEC.decode(json.getAsJsonObject("generator")).getOrThrow()), FAIL);
        return dimensions;
    }

    public static void loadTags(ResourceManager resources) {
        forEachJson(resources, "tags/item", (id, json) -> {
            Set<Item> items = new HashSet<>();
            json.getAsJsonArray("values").forEach(v -> BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(v.getAsString())).ifPresent(items::add));
            BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, id), items);
        }, FAIL);
    }

    public static void forEachJson(ResourceManager resources, String folder, BiConsumer<ResourceLocation, JsonObject> action, BiConsumer<ResourceLocation, Exception> onError) {
        resources.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                action.accept(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), file.getPath().substring(folder.length() + 1, file.getPath().length() - 5)),
                        JsonParser.parseReader(reader).getAsJsonObject());
            } catch (Exception e) {
                onError.accept(file, e);
            }
        });
    }
}

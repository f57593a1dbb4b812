// Stand-in for Minecraft's RegistryDataLoader: decodes the data-driven registries, the dimensions and the tags from data/.
package net.minecraft.resources;

import com.google.gson.*;
import com.mojang.serialization.MapCodec;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.placement.*;

public final class RegistryDataLoader {
    // Biomes are bare names: each id met (flat settings, structures, tags) is registered once, for every server of the run.
    private static final Registry<Biome> BIOMES = new Registry<>(Registries.BIOME, null);
    private static Map<ResourceLocation, List<String>> biomeTags = Map.of();

    private RegistryDataLoader() {}

    public static Holder<Biome> biome(ResourceLocation id) { return BIOMES.wrap(BIOMES.getOptional(id).orElseGet(() -> BIOMES.register(id, new Biome(id)))); }

    /** The biomes of a tag of data/<ns>/tags/worldgen/biome, nested tags included; fails for a missing tag. */
    public static List<Holder<Biome>> biomeTag(ResourceLocation tag) { return resolve(tag, biomeTags, new LinkedHashSet<>()).stream().map(RegistryDataLoader::biome).toList(); }

    /**
     * Adds the biome registry, then decodes data/<ns>/worldgen/structure/*.json through the codec of the STRUCTURE_TYPE named by
     * "type", and worldgen/structure_set/*.json (placement through STRUCTURE_PLACEMENT), into new registries of access.
     * A file that fails to decode fails the load, naming the file.
     */
    public static void load(ResourceManager resources, RegistryAccess access) {
        StructurePlacementType.bootstrap();
        biomeTags = readTags(resources, "tags/worldgen/biome");
        access.add(BIOMES);
        Registry<Structure> structures = access.add(new Registry<>(Registries.STRUCTURE, null));
        forEachJson(resources, "worldgen/structure", (id, json) -> structures.register(id, RegistryDataLoader.<StructureType<?>, Structure>decode(BuiltInRegistries.STRUCTURE_TYPE, StructureType::codec, json)));
        Registry<StructureSet> sets = access.add(new Registry<>(Registries.STRUCTURE_SET, null));
        forEachJson(resources, "worldgen/structure_set", (id, json) -> {
            List<StructureSet.StructureSelectionEntry> entries = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("structures")) {
                Structure structure = structures.get(ResourceLocation.parse(e.getAsJsonObject().get("structure").getAsString()));
                int weight = e.getAsJsonObject().has("weight") ? e.getAsJsonObject().get("weight").getAsInt() : 1;
                if (structure == null || weight < 1) throw new IllegalArgumentException("Unknown structure or weight below 1 in " + e);
                entries.add(new StructureSet.StructureSelectionEntry(structures.wrap(structure), weight));
            }
            JsonObject placement = json.getAsJsonObject("placement");
            sets.register(id, new StructureSet(entries, RegistryDataLoader.<StructurePlacementType<?>, StructurePlacement>decode(BuiltInRegistries.STRUCTURE_PLACEMENT, StructurePlacementType::codec, placement)));
        });
    }

    private static ResourceLocation type(JsonObject json) { return ResourceLocation.parse(json.get("type").getAsString()); }

    private static <T, R> R decode(Registry<T> types, Function<T, MapCodec<? extends R>> codec, JsonObject json) {
        T type = types.get(type(json));
        if (type == null) throw new IllegalArgumentException("Unknown type " + json.get("type"));
        return codec.apply(type).decode(json).getOrThrow();
    }

    /** Decodes data/<ns>/dimension/*.json: {"type": ..., "generator": {"type": "minecraft:flat", "settings": {...}}}. */
    public static Map<ResourceKey<Level>, ChunkGenerator> loadDimensions(ResourceManager resources) {
        Map<ResourceKey<Level>, ChunkGenerator> dimensions = new LinkedHashMap<>();
        forEachJson(resources, "dimension", (id, json) -> {
            if (!type(json.getAsJsonObject("generator")).getPath().equals("flat")) throw new IllegalArgumentException("Only minecraft:flat generators are supported");
            dimensions.put(ResourceKey.create(Registries.DIMENSION, id), FlatLevelSource.CODEC.decode(json.getAsJsonObject("generator")).getOrThrow());
        });
        return dimensions;
    }

    /** Binds data/<ns>/tags/item/**.json into BuiltInRegistries.ITEM; unknown items are left out, so is a tag naming a missing tag. */
    public static void loadTags(ResourceManager resources) {
        Map<ResourceLocation, List<String>> tags = readTags(resources, "tags/item");
        for (ResourceLocation tag : tags.keySet()) try {
            Set<Item> items = new HashSet<>();
            resolve(tag, tags, new LinkedHashSet<>()).forEach(id -> BuiltInRegistries.ITEM.getOptional(id).ifPresent(items::add));
            BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, tag), items);
        } catch (IllegalArgumentException e) {
            org.slf4j.LoggerFactory.getLogger(RegistryDataLoader.class).error("Item tag #{} left out: {}", tag, e.getMessage());
        }
    }

    // Calls action with (<ns>:<path>, JSON object) for each <ns>:<folder>/<path>.json; a failure names the file.
    private static void forEachJson(ResourceManager resources, String folder, BiConsumer<ResourceLocation, JsonObject> action) {
        resources.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                action.accept(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), file.getPath().substring(folder.length() + 1, file.getPath().length() - 5)),
                        JsonParser.parseReader(reader).getAsJsonObject());
            } catch (Exception e) {
                throw new IllegalStateException("Failed to load " + file + " from " + resource.sourcePackId() + ": " + e.getMessage(), e);
            }
        });
    }

    // Tag id to its "values" ({"id": ...} objects taken by id; "#" marks a nested tag).
    private static Map<ResourceLocation, List<String>> readTags(ResourceManager resources, String folder) {
        Map<ResourceLocation, List<String>> tags = new HashMap<>();
        forEachJson(resources, folder, (id, json) -> tags.put(id, json.getAsJsonArray("values").asList().stream()
                .map(e -> e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString()).toList()));
        return tags;
    }

    private static Set<ResourceLocation> resolve(ResourceLocation tag, Map<ResourceLocation, List<String>> tags, Set<ResourceLocation> into) {
        if (!tags.containsKey(tag)) throw new IllegalArgumentException("Missing tag #" + tag);
        for (String v : tags.get(tag)) if (!v.startsWith("#")) into.add(ResourceLocation.parse(v)); else resolve(ResourceLocation.parse(v.substring(1)), tags, into);
        return into;
    }
}

// Stand-in for Minecraft's ReloadableServerRegistries: the server's loot tables, read from data/<ns>/loot_table/**.json.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;
import org.slf4j.LoggerFactory;

public class ReloadableServerRegistries {
    public static class Holder {
        private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

        /** Reads every loot table; one that fails to parse is logged and left out (so it rolls as EMPTY), as in the game. */
        public Holder(ResourceManager resources) {
            resources.listResources("loot_table", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
                try (Reader reader = new InputStreamReader(resource.open(), "UTF-8")) {
                    lootTables.put(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), file.getPath().substring(11, file.getPath().length() - 5)),
                            new LootTable(Objects.requireNonNullElse(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools"), new com.google.gson.JsonArray())));
                } catch (Exception e) {
                    LoggerFactory.getLogger(ReloadableServerRegistries.class).error("Couldn't parse loot table {}: {}", file, e.toString());
                }
            });
        }

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key.location(), LootTable.EMPTY); }
    }
}

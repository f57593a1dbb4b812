// Stand-in for Minecraft's ReloadableServerRegistries.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.storage.loot.*;

public class ReloadableServerRegistries {
    public static class Holder {
        private Map<ResourceLocation, LootTable> lootTables = new HashMap<>();

        public Holder(ResourceManager resources) {
            RegistryDataLoader.forEachJson(resources, "loot_table", (id, json) -> lootTables.put(id, new LootTable(json)),
                    (file, e) -> org.slf4j.LoggerFactory.getLogger(ReloadableServerRegistries.class).error("Couldn't parse loot table {}: {}", file, e.toString()));
        }

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key.location(), LootTable.EMPTY); }
    }
}

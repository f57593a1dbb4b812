// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonObject());
    private final List<Pool> pools = new ArrayList<>();

    private record Pool(JsonElement rolls, List<Entry> entries) {}
    private record Entry(Item item, int weight, JsonElement count) {}

    public LootTable(JsonObject table) {
        if (table.has("pools")) for (JsonElement p : table.getAsJsonArray("pools")) {
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                JsonElement count = new JsonPrimitive(1);
                if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) if (f.getAsJsonObject().has("count")) count = f.getAsJsonObject().get("count");
                entries.add(new Entry(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry.get("name").getAsString())).orElseThrow(),
                        entry.has("weight") ? entry.get("weight").getAsInt() : 1, count));
            }
            pools.add(new Pool(p.getAsJsonObject().get("rolls"), entries));
        }
    }

    private static int draw(JsonElement n, RandomSource random) {
        if (n.isJsonPrimitive()) return n.getAsInt();
        int min = n.getAsJsonObject().get("min").getAsInt(), max = n.getAsJsonObject().get("max").getAsInt();
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (Pool pool : pools) {
            int total = pool.entries.stream().mapToInt(Entry::weight).sum();
            for (int roll = draw(pool.rolls, random); roll > 0 && total > 0; roll--) {
                int pick = random.nextInt(total);
                for (Entry e : pool.entries) if ((pick -= e.weight) < 0) {
                    int count = draw(e.count, random);
                    if (count > 0) items.add(new ItemStack(e.item, count));
                    break;
                }
            }
        }
        return items;
    }
}

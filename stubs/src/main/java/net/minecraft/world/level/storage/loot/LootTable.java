// Stand-in for Minecraft's LootTable: pools of weighted item entries with counts, read from data/<ns>/loot_table JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.*;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray());
    private final List<int[]> rolls = new ArrayList<>();
    private final List<List<Entry>> pools = new ArrayList<>();

    private record Entry(Item item, int weight, int[] count) {}

    /**
     * Reads the "pools" of {"rolls", "entries": [{"type": "minecraft:item", "name", "weight", "functions": [{"function": "minecraft:set_count", "count"}]}]};
     * a number is N or {"min", "max"}; anything else throws.
     */
    public LootTable(JsonArray pools) {
        for (JsonElement p : pools) {
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                JsonArray functions = entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray();
                if (!entry.get("type").getAsString().matches("(minecraft:)?item") || entry.has("conditions") || functions.size() > 1
                        || functions.size() == 1 && !functions.get(0).getAsJsonObject().get("function").getAsString().matches("(minecraft:)?set_count"))
                    throw new IllegalArgumentException("Only item entries with at most a set_count function are supported: " + entry);
                entries.add(new Entry(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry.get("name").getAsString())).orElseThrow(() -> new IllegalArgumentException("Unknown item in " + entry)),
                        entry.has("weight") ? entry.get("weight").getAsInt() : 1, functions.isEmpty() ? new int[]{1, 1} : range(functions.get(0).getAsJsonObject().get("count"))));
            }
            rolls.add(range(p.getAsJsonObject().get("rolls")));
            this.pools.add(entries);
        }
    }

    private static int[] range(JsonElement n) {
        return n.isJsonPrimitive() ? new int[]{n.getAsInt(), n.getAsInt()} : new int[]{(int) Math.floor(n.getAsJsonObject().get("min").getAsDouble()), (int) Math.floor(n.getAsJsonObject().get("max").getAsDouble())};
    }

    private static int draw(int[] range, RandomSource random) { return range[1] <= range[0] ? range[0] : range[0] + random.nextInt(range[1] - range[0] + 1); }

    /** Each roll of a pool picks one entry by weight and yields its item at a drawn count, never split into stacks. */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (int p = 0; p < pools.size(); p++) {
            int total = pools.get(p).stream().mapToInt(Entry::weight).sum();
            for (int roll = draw(rolls.get(p), random); roll > 0 && total > 0; roll--) {
                int pick = random.nextInt(total);
                for (Entry e : pools.get(p)) if ((pick -= e.weight) < 0) {
                    int count = draw(e.count, random);
                    if (count > 0) items.add(new ItemStack(e.item, count));
                    break;
                }
            }
        }
        return items;
    }
}

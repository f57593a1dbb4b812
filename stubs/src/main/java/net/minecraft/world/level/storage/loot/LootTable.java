// Stand-in for Minecraft's LootTable: weighted item pools, constant rolls and counts.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonObject());
    private List<Pool> pools = new ArrayList<>();

    // entries repeats each stack by its weight.
    private record Pool(int rolls, List<ItemStack> entries) {}

    public LootTable(JsonObject table) {
        if (table.has("pools")) for (var p : table.getAsJsonArray("pools")) {
            var pool = new Pool(p.getAsJsonObject().get("rolls").getAsInt(), new ArrayList<>());
            for (var e : p.getAsJsonObject().getAsJsonArray("entries")) {
                var entry = e.getAsJsonObject();
                int count = 1;
                // Functions other than a constant count, and all conditions, are ignored here,
                // unlike Minecraft.
                if (entry.has("functions")) for (var f : entry.getAsJsonArray("functions")) if (f.getAsJsonObject().has("count")) count = f.getAsJsonObject().get("count").getAsInt();
                var stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry.get("name").getAsString())).orElseThrow(), count);
                pool.entries.addAll(Collections.nCopies(entry.has("weight") ? entry.get("weight").getAsInt() : 1, stack));
            }
            pools.add(pool);
        }
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        var items = new ObjectArrayList<ItemStack>();
        for (var pool : pools) for (int roll = 0; roll < pool.rolls && !pool.entries.isEmpty(); roll++) {
            // The pool's own stack is returned, so repeated rolls share one instance; Minecraft
            // creates a new stack each time.
            var stack = pool.entries.get(random.nextInt(pool.entries.size()));
            if (!stack.isEmpty()) items.add(stack);
        }
        return items;
    }
}

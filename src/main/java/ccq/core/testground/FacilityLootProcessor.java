/*
 * Fills marked block entities while a template is placed: a loot key fills the block's inventory
 * from the named loot table, and a fuel key puts a random fuel amount in the first tank. Results
 * are seeded from the world seed and block position, and the marker keys are removed from the
 * returned tag. The processor has no state, so one shared instance serves every placement.
 */
package ccq.core.testground;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public final class FacilityLootProcessor extends StructureProcessor {

    static final FacilityLootProcessor INSTANCE = new FacilityLootProcessor();
    /**
     * The unit codec always decodes to the shared instance, since the processor has no fields.
     */
    public static final MapCodec<FacilityLootProcessor> CODEC = MapCodec.unit(() -> INSTANCE);

    private FacilityLootProcessor() {
    }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader world, BlockPos origin, BlockPos pivot,
                                                             StructureTemplate.StructureBlockInfo original,
                                                             StructureTemplate.StructureBlockInfo current,
                                                             StructurePlaceSettings settings) {
        // Blocks without a tag pass through, and so does every block when the level is not a
        // WorldGenLevel, since the seed and server level come from it.
        if (current.nbt() == null || !(world instanceof WorldGenLevel generation)) {
            return current;
        }
        // Edits a copy so the template's stored tag stays the same for later placements.
        CompoundTag tag = current.nbt().copy();
        String table = tag.getString("ccq_facility_loot");
        boolean fuel = tag.contains("ccq_facility_fuel");
        if (table.isEmpty() && !fuel) {
            return current;
        }
        // Seeded from world seed and position so the result is stable per block
        RandomSource random = RandomSource.create(generation.getSeed()
                ^ current.pos().asLong() ^ 0x4343514C4F4F54L);
        if (!table.isEmpty()) {
            // The storage box block entity keeps its inventory under "Items", all others under
            // "Inventory"; both are read for a "Size" and an "Items" list.
            String inventoryKey = tag.getString("id").equals("fxntstorage:storage_box_entity")
                    ? "Items" : "Inventory";
            CompoundTag inventory = tag.getCompound(inventoryKey);
            int capacity = inventory.getInt("Size");
            // Only an inventory with a positive size and no items yet is filled, so items already
            // stored in the template are kept.
            if (capacity > 0 && inventory.getList("Items", Tag.TAG_COMPOUND).isEmpty()) {
                ServerLevel serverLevel = generation.getLevel();
                // Rolls the named table with chest parameters and the block centre as origin.
                LootParams params = new LootParams.Builder(serverLevel)
                        .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(current.pos()))
                        .create(LootContextParamSets.CHEST);
                ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE,
                        ResourceLocation.parse(table));
                ObjectArrayList<ItemStack> loot = serverLevel.getServer().reloadableRegistries()
                        .getLootTable(key).getRandomItems(params, random);
                ListTag items = new ListTag();
                // Free slot indices, from 0 to capacity minus one.
                ArrayList<Integer> slots = new ArrayList<>();
                for (int i = 0; i < capacity; i++) {
                    slots.add(i);
                }
                // Split stacks to their max size and scatter them over random free slots
                int stored = 0;
                for (ItemStack stack : loot) {
                    int remaining = stack.getCount();
                    // Each stack is split into pieces no larger than its max stack size, and each
                    // piece takes a random free slot that is then removed, so no slot is used
                    // twice; once the slots run out the rest is dropped. For 70 of a 64-stack
                    // item, two slots get 64 and 6.
                    while (remaining > 0 && !slots.isEmpty()) {
                        int count = Math.min(remaining, stack.getMaxStackSize());
                        CompoundTag item = (CompoundTag) stack.copyWithCount(count).save(serverLevel.registryAccess());
                        // remove with an int argument removes by index and returns the slot number
                        // stored there.
                        item.putInt("Slot", slots.remove(random.nextInt(slots.size())));
                        items.add(item);
                        stored += count;
                        remaining -= count;
                    }
                }
                inventory.put("Items", items);
                tag.put(inventoryKey, inventory);
                // For the storage box, StoredAmount counts items while PercentageUsed counts
                // filled slots: 3 entries in 27 slots give about 11.1.
                if (inventoryKey.equals("Items")) {
                    tag.putInt("StoredAmount", stored);
                    tag.putFloat("PercentageUsed", 100.0F * items.size() / capacity);
                }
            }
            // The loot key is removed even when nothing was filled, so it never reaches the placed
            // block entity.
            tag.remove("ccq_facility_loot");
        }
        if (fuel) {
            ListTag tanks = tag.getList("Tanks", Tag.TAG_COMPOUND);
            // Only the first tank is filled, and only while its content is empty.
            if (!tanks.isEmpty() && tanks.getCompound(0).getCompound("TankContent").isEmpty()) {
                boolean salvage = tag.getString("ccq_facility_fuel").equals("salvage");
                CompoundTag content = new CompoundTag();
                // One time in four the first fluid id is chosen, otherwise the second.
                content.putString("id", random.nextInt(4) == 0
                        ? "createdieselgenerators:gasoline" : "createdieselgenerators:diesel");
                // Salvage tanks get 250 or 500, all others 500 or 1000, each with even odds.
                content.putInt("amount", salvage ? (random.nextBoolean() ? 250 : 500) : (random.nextBoolean() ? 500 : 1000));
                tanks.getCompound(0).put("TankContent", content);
            }
            tag.remove("ccq_facility_fuel");
        }
        // Keeps the original position and state, with the edited tag.
        return new StructureTemplate.StructureBlockInfo(current.pos(), current.state(), tag);
    }

    @Override
    protected StructureProcessorType<?> getType() {
        // Resolves only after EngineeringStructures.register has bound the processor type.
        return EngineeringStructures.FACILITY_LOOT_PROCESSOR.get();
    }
}

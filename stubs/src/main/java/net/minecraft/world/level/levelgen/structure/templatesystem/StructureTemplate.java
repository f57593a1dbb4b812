// Stand-in for Minecraft's StructureTemplate: a saved block structure (.nbt) placed turned, mirrored, processed and clipped.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

public class StructureTemplate {
    private final List<List<StructureBlockInfo>> palettes = new ArrayList<>();
    private final List<StructureEntityInfo> entities = new ArrayList<>();
    private Vec3i size = BlockPos.ZERO;

    public Vec3i getSize() { return size; }

    /** Reads "size", "palette" or "palettes" (Name, Properties), "blocks" (pos, state, nbt), "entities" (pos, blockPos, nbt); unknown blocks become air. */
    public void load(HolderLookup<Block> blocks, CompoundTag tag) {
        palettes.clear();
        entities.clear();
        size = pos(tag.getList("size", Tag.TAG_INT));
        if (!tag.getList("palettes", Tag.TAG_LIST).isEmpty()) for (Tag p : tag.getList("palettes", Tag.TAG_LIST)) palettes.add(readBlocks(blocks, (ListTag) p, tag));
        else palettes.add(readBlocks(blocks, tag.getList("palette", Tag.TAG_COMPOUND), tag));
        for (Tag t : tag.getList("entities", Tag.TAG_COMPOUND)) {
            ListTag p = ((CompoundTag) t).getList("pos", Tag.TAG_DOUBLE);
            entities.add(new StructureEntityInfo(new Vec3(p.getDouble(0), p.getDouble(1), p.getDouble(2)), pos(((CompoundTag) t).getList("blockPos", Tag.TAG_INT)), ((CompoundTag) t).getCompound("nbt")));
        }
    }

    private static BlockPos pos(ListTag xyz) { return new BlockPos(xyz.getInt(0), xyz.getInt(1), xyz.getInt(2)); }

    private static List<StructureBlockInfo> readBlocks(HolderLookup<Block> blocks, ListTag palette, CompoundTag tag) {
        List<BlockState> states = new ArrayList<>();
        for (Tag t : palette) {
            CompoundTag entry = (CompoundTag) t, props = entry.getCompound("Properties");
            BlockState state = blocks.get(ResourceKey.create(Registries.BLOCK, ResourceLocation.parse(entry.getString("Name")))).map(Holder::value).orElse(Blocks.AIR).defaultBlockState();
            for (String key : props.getAllKeys()) if (state.getBlock().getStateDefinition().getProperty(key) != null)
                state = with(state, state.getBlock().getStateDefinition().getProperty(key), props.getString(key));
            states.add(state);
        }
        List<StructureBlockInfo> infos = new ArrayList<>();
        for (Tag t : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag b = (CompoundTag) t;
            if (b.getInt("state") < states.size()) infos.add(new StructureBlockInfo(pos(b.getList("pos", Tag.TAG_INT)), states.get(b.getInt("state")), b.contains("nbt") ? b.getCompound("nbt") : null));
        }
        infos.sort(Comparator.comparingInt(i -> i.pos().getY()));
        return infos;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }

    /** Mirrors, then turns about pivot. */
    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = mirror == Mirror.FRONT_BACK ? -pos.getX() : pos.getX(), y = pos.getY(), z = mirror == Mirror.LEFT_RIGHT ? -pos.getZ() : pos.getZ(), px = pivot.getX(), pz = pivot.getZ();
        return switch (rotation) {
            case NONE -> new BlockPos(x, y, z);
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(2 * px - x, y, 2 * pz - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
        };
    }

    // The same for a point: block cell [n, n + 1] goes where transform sends block n.
    public static Vec3 transform(Vec3 pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        double x = mirror == Mirror.FRONT_BACK ? 1 - pos.x : pos.x, y = pos.y, z = mirror == Mirror.LEFT_RIGHT ? 1 - pos.z : pos.z;
        int px = pivot.getX(), pz = pivot.getZ();
        return switch (rotation) {
            case NONE -> new Vec3(x, y, z);
            case CLOCKWISE_90 -> new Vec3(px + pz + 1 - z, y, pz - px + x);
            case CLOCKWISE_180 -> new Vec3(2 * px + 1 - x, y, 2 * pz + 1 - z);
            case COUNTERCLOCKWISE_90 -> new Vec3(px - pz + z, y, px + pz + 1 - x);
        };
    }

    private static BlockPos worldPos(BlockPos local, BlockPos offset, StructurePlaceSettings s) {
        return transform(local, s.getMirror(), s.getRotation(), s.getRotationPivot()).offset(offset);
    }

    /** The transformed size at offset. */
    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos offset) {
        return BoundingBox.fromCorners(worldPos(BlockPos.ZERO, offset, settings), worldPos(new BlockPos(size).offset(-1, -1, -1), offset, settings));
    }

    /**
     * Each block goes to offset + its transformed position, through the processors (given pivot), clipped to the settings' box,
     * with its block-entity NBT; entities are added unless ignored. False only for a template with no size.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (size.getX() < 1 || size.getY() < 1 || size.getZ() < 1) return false;
        BoundingBox clip = settings.getBoundingBox();
        for (StructureBlockInfo original : palettes.get(palettes.size() == 1 ? 0 : settings.getRandom(offset).nextInt(palettes.size()))) {
            StructureBlockInfo info = new StructureBlockInfo(worldPos(original.pos(), offset, settings), original.state(), original.nbt() == null ? null : original.nbt().copy());
            for (StructureProcessor processor : settings.getProcessors()) if (info != null) info = processor.processBlock(level, offset, pivot, original, info, settings);
            if (info == null || clip != null && !clip.isInside(info.pos())) continue;
            level.setBlock(info.pos(), info.state().mirror(settings.getMirror()).rotate(settings.getRotation()), flags);
            BlockEntity blockEntity = info.nbt() == null ? null : level.getBlockEntity(info.pos());
            if (blockEntity != null) blockEntity.loadWithComponents(info.nbt(), level.getLevel().registryAccess());
        }
        if (!settings.isIgnoreEntities()) for (StructureEntityInfo e : entities) {
            if (clip != null && !clip.isInside(worldPos(e.blockPos(), offset, settings))) continue;
            Vec3 pos = transform(e.pos(), settings.getMirror(), settings.getRotation(), settings.getRotationPivot()).add(offset.getX(), offset.getY(), offset.getZ());
            CompoundTag nbt = e.nbt().copy();
            ListTag posTag = new ListTag();
            for (double d : new double[]{pos.x, pos.y, pos.z}) posTag.add(DoubleTag.valueOf(d));
            nbt.put("Pos", posTag);
            nbt.remove("UUID");
            Entity entity = EntityType.loadEntity(nbt, level.getLevel());
            if (entity != null) level.addFreshEntity(entity);
        }
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}

    public record StructureEntityInfo(Vec3 pos, BlockPos blockPos, CompoundTag nbt) {}
}

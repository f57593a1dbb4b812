// Stand-in for Minecraft's StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private final List<StructureEntityInfo> entities = new ArrayList<>();
    private Vec3i size = BlockPos.ZERO;

    public Vec3i getSize() { return size; }

    public void load(HolderLookup<Block> lookup, CompoundTag tag) {
        blocks.clear();
        entities.clear();
        size = pos(tag.getList("size", Tag.TAG_INT));
        List<BlockState> palette = tag.getList("palette", Tag.TAG_COMPOUND).stream().map(t -> NbtUtils.readBlockState((CompoundTag) t)).toList();
        for (Tag t : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag b = (CompoundTag) t;
            if (b.getInt("state") < palette.size()) blocks.add(new StructureBlockInfo(pos(b.getList("pos", Tag.TAG_INT)), palette.get(b.getInt("state")), b.contains("nbt") ? b.getCompound("nbt") : null));
        }
        blocks.sort(Comparator.comparingInt(i -> i.pos().getY()));
        for (Tag t : tag.getList("entities", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            ListTag p = e.getList("pos", Tag.TAG_DOUBLE);
            entities.add(new StructureEntityInfo(new Vec3(p.getDouble(0), p.getDouble(1), p.getDouble(2)), pos(e.getList("blockPos", Tag.TAG_INT)), e.getCompound("nbt")));
        }
    }

    private static BlockPos pos(ListTag xyz) { return new BlockPos(xyz.getInt(0), xyz.getInt(1), xyz.getInt(2)); }

    public static BlockPos transform(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        return BlockPos.containing(turn(new Vec3(pos.getX(), pos.getY(), pos.getZ()), mirror, rotation, pivot.getX(), pivot.getZ()));
    }

    private static Vec3 turn(Vec3 v, Mirror mirror, Rotation rotation, double px, double pz) {
        double x = mirror == Mirror.FRONT_BACK ? -v.x : v.x, z = mirror == Mirror.LEFT_RIGHT ? -v.z : v.z;
        return switch (rotation) {
            case NONE -> new Vec3(x, v.y, z);
            case CLOCKWISE_90 -> new Vec3(px + pz - z, v.y, pz - px + x);
            case CLOCKWISE_180 -> new Vec3(2 * px - x, v.y, 2 * pz - z);
            case COUNTERCLOCKWISE_90 -> new Vec3(px - pz + z, v.y, px + pz - x);
        };
    }

    // The settings' rotation pivot is always ZERO here.
    private static BlockPos worldPos(BlockPos local, BlockPos offset, StructurePlaceSettings s) { return transform(local, s.getMirror(), s.getRotation(), BlockPos.ZERO).offset(offset); }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos offset) {
        return BoundingBox.fromCorners(worldPos(BlockPos.ZERO, offset, settings), worldPos(new BlockPos(size).offset(-1, -1, -1), offset, settings));
    }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (size.getX() < 1 || size.getY() < 1 || size.getZ() < 1) return false;
        BoundingBox clip = settings.getBoundingBox();
        for (StructureBlockInfo original : blocks) {
            var info = new StructureBlockInfo(worldPos(original.pos(), offset, settings), original.state(), original.nbt() == null ? null : original.nbt().copy());
            for (StructureProcessor processor : settings.getProcessors()) if (info != null) info = processor.processBlock(level, offset, pivot, original, info, settings);
            if (info == null || clip != null && !clip.isInside(info.pos())) continue;
            level.setBlock(info.pos(), info.state().mirror(settings.getMirror()).rotate(settings.getRotation()), flags);
            BlockEntity blockEntity = info.nbt() == null ? null : level.getBlockEntity(info.pos());
            if (blockEntity != null) blockEntity.loadWithComponents(info.nbt(), level.getLevel().registryAccess());
        }
        if (!settings.isIgnoreEntities()) for (StructureEntityInfo e : entities) {
            if (clip != null && !clip.isInside(worldPos(e.blockPos(), offset, settings))) continue;
            // A point turns about block centres: block cell [n, n + 1] goes where transform sends block n.
            Vec3 pos = turn(e.pos().add(-.5, 0, -.5), settings.getMirror(), settings.getRotation(), 0, 0).add(offset.getX() + .5, offset.getY(), offset.getZ() + .5);
            Entity entity = EntityType.loadEntity(e.nbt(), level.getLevel());
            if (entity != null) { entity.setPos(pos.x, pos.y, pos.z); level.addFreshEntity(entity); }
        }
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}

    public record StructureEntityInfo(Vec3 pos, BlockPos blockPos, CompoundTag nbt) {}
}

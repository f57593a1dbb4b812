// Stand-in for Minecraft's StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.phys.*;

public class StructureTemplate {
    private List<StructureBlockInfo> blocks = List.of();
    private List<Tag> entities = List.of();
    private Vec3i size = BlockPos.ZERO;

    public Vec3i getSize() { return size; }

    public void load(HolderLookup<Block> lookup, CompoundTag tag) {
        size = pos(tag.getList("size", Tag.TAG_INT));
        // Reads only the single "palette" list; Minecraft also accepts a "palettes" list of
        // several.
        var palette = tag.getList("palette", Tag.TAG_COMPOUND).stream().map(t -> NbtUtils.readBlockState((CompoundTag) t)).toList();
        blocks = tag.getList("blocks", Tag.TAG_COMPOUND).stream().map(t -> (CompoundTag) t)
                .map(b -> new StructureBlockInfo(pos(b.getList("pos", Tag.TAG_INT)), palette.get(b.getInt("state")), (CompoundTag) b.get("nbt")))
                .sorted(Comparator.comparingInt(i -> i.pos().getY())).toList();
        entities = tag.getList("entities", Tag.TAG_COMPOUND);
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

    // The settings' rotation pivot is always ZERO.
    private static BlockPos worldPos(BlockPos local, BlockPos offset, StructurePlaceSettings s) { return transform(local, s.getMirror(), s.getRotation(), BlockPos.ZERO).offset(offset); }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos offset) {
        return BoundingBox.fromCorners(worldPos(BlockPos.ZERO, offset, settings), worldPos(new BlockPos(size).offset(-1, -1, -1), offset, settings));
    }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        // Minecraft also returns false when the template has no palette; here an empty block list
        // with a positive size still returns true.
        if (size.getX() < 1 || size.getY() < 1 || size.getZ() < 1) return false;
        var clip = settings.getBoundingBox();
        for (var original : blocks) {
            var info = new StructureBlockInfo(worldPos(original.pos(), offset, settings), original.state(), original.nbt() == null ? null : original.nbt().copy());
            for (var processor : settings.getProcessors()) if (info != null) info = processor.processBlock(level, offset, pivot, original, info, settings);
            if (info == null || clip != null && !clip.isInside(info.pos())) continue;
            level.setBlock(info.pos(), info.state().mirror(settings.getMirror()).rotate(settings.getRotation()), flags);
            var blockEntity = info.nbt() == null ? null : level.getBlockEntity(info.pos());
            if (blockEntity != null) blockEntity.loadWithComponents(info.nbt(), level.getLevel().registryAccess());
        }
        if (!settings.isIgnoreEntities()) for (var t : entities) {
            var e = (CompoundTag) t;
            if (clip != null && !clip.isInside(worldPos(pos(e.getList("blockPos", Tag.TAG_INT)), offset, settings))) continue;
            var p = e.getList("pos", Tag.TAG_DOUBLE);
            // Points turn about block centres, so the cell of block n lands where transform sends n.
            var pos = turn(new Vec3(p.getDouble(0) - .5, p.getDouble(1), p.getDouble(2) - .5), settings.getMirror(), settings.getRotation(), 0, 0)
                    .add(offset.getX() + .5, offset.getY(), offset.getZ() + .5);
            var entity = EntityType.loadEntity(e.getCompound("nbt"), level.getLevel());
            // Only the position is set; Minecraft also turns the entity's yaw by the mirror and
            // rotation.
            if (entity != null) { entity.setPos(pos.x, pos.y, pos.z); level.addFreshEntity(entity); }
        }
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
}

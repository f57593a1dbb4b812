/*
 * Finds or forces a spot in a target level for an exit portal shaped like a source frame, then
 * builds it. create clamps the preferred position into bounds that keep the footprint inside the
 * build height and the world border, then spirals outward for the closest spot that canHost
 * accepts. Failing that, it takes an emergency spot and walls off fluids with sealFluids. build
 * then places the floor, the rim and the portal blocks.
 */
package ccq.core.testground;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;

final class PortalExitBuilder {
    private PortalExitBuilder() {
    }

    /**
     * Returns null when the frame block is not registered, or when the level or the border cannot
     * fit the frame.
     */
    static PortalFrame create(ServerLevel level, BlockPos preferred, PortalFrame source) {
        Block material = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("create:industrial_iron_block"));
        if (material == Blocks.AIR) {
            return null;
        }

        // minY leaves a layer under the origin for the floor. maxY leaves room for the interior,
        // the top rim and one cleared layer, so a top of 320 and a height of 3 give 314.
        var minY = level.getMinBuildHeight() + 1;
        var top = Math.min(level.getMaxBuildHeight(), level.getMinBuildHeight() + level.getLogicalHeight());
        var maxY = top - source.height() - 3;
        if (maxY < minY) {
            return null;
        }

        WorldBorder border = level.getWorldBorder();
        var alongX = source.axis() == Direction.Axis.X;
        // These margins keep the sealing ring, which reaches two blocks past the frame, inside the
        // border. Along X, a width of 4 and a border edge at 100.0 give maxX 94, and the ring then
        // ends at 99.
        var minX = Mth.ceil(border.getMinX()) + 2;
        var minZ = Mth.ceil(border.getMinZ()) + 2;
        var maxX = Mth.floor(border.getMaxX()) - (alongX ? source.width() + 2 : 3);
        var maxZ = Mth.floor(border.getMaxZ()) - (alongX ? 3 : source.width() + 2);
        if (maxX < minX || maxZ < minZ) {
            return null;
        }

        var target = new BlockPos(
            Mth.clamp(preferred.getX(), minX, maxX),
            Mth.clamp(preferred.getY(), minY, maxY),
            Mth.clamp(preferred.getZ(), minZ, maxZ)
        );

        PortalFrame best = null;
        var bestDistance = Double.MAX_VALUE;
        for (var cursor : BlockPos.spiralAround(target, 16, Direction.EAST, Direction.SOUTH)) {
            var x = cursor.getX();
            var z = cursor.getZ();
            if (x < minX || x > maxX || z < minZ || z > maxZ) {
                continue;
            }

            // Make sure the chunk is loaded before reading its heightmap
            level.getChunk(x >> 4, z >> 4);
            // Scans down from the surface, capped at maxY, so caves below the surface are also
            // tried.
            var scanTop = Math.min(maxY, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z));
            for (var y = scanTop; y >= minY; y--) {
                var origin = new BlockPos(x, y, z);
                if (!replaceable(level, origin)) {
                    continue;
                }

                // Sinks to the bottom of this open run so the origin rests on the first
                // non-replaceable block. Lowering y as well lets scanning resume below that floor.
                while (y > minY && replaceable(level, origin.below())) {
                    origin = origin.below();
                    y--;
                }

                var frame = new PortalFrame(origin, source.axis(), source.width(), source.height());
                // Distance is squared and includes height. The strict comparison keeps the earlier
                // spiral spot on ties and skips canHost for spots that are farther away.
                var distance = origin.distSqr(target);
                if (distance < bestDistance && canHost(level, frame)) {
                    best = frame;
                    bestDistance = distance;
                }
            }
        }
        if (best != null) {
            return build(level, best, material);
        }

        // No suitable spot nearby: force a platform at the target column, walled off from fluids
        var surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, target.getX(), target.getZ());
        // The origin height is at least 70 and at least the surface, capped at maxY. With minY
        // -63, surface 64 and preferred y 40, it lands at 70.
        var emergencyMin = Math.min(maxY, Math.max(Math.max(minY, 70), surface));
        var emergency = new PortalFrame(
            new BlockPos(target.getX(), Mth.clamp(preferred.getY(), emergencyMin, maxY), target.getZ()),
            source.axis(),
            source.width(),
            source.height()
        );
        sealFluids(level, emergency, material);
        return build(level, emergency, material);
    }

    private static boolean replaceable(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.canBeReplaced() && state.getFluidState().isEmpty();
    }

    /**
     * Needs a slab three blocks deep across the plane and one column wider on each side. Each
     * column needs a solid, dry floor and open blocks from the origin layer up to height+1 above
     * it. For width 2 and height 3, that is 12 columns, each checked for a floor and five open
     * blocks.
     */
    private static boolean canHost(ServerLevel level, PortalFrame frame) {
        var depth = frame.axis() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        for (var x = -1; x <= frame.width(); x++) {
            for (var z = -1; z <= 1; z++) {
                var floor = frame.at(x, -1).relative(depth, z);
                if (!level.getBlockState(floor).isSolid() || !level.getBlockState(floor).getFluidState().isEmpty()) {
                    return false;
                }
                for (var y = 1; y <= frame.height() + 2; y++) {
                    if (!replaceable(level, floor.above(y))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Replaces fluids only on the walls and ceiling of a box that reaches two blocks beyond the
     * frame. The box has no bottom face, and its inside is left to build.
     */
    private static void sealFluids(ServerLevel level, PortalFrame frame, Block material) {
        var depth = frame.axis() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        for (var x = -2; x <= frame.width() + 1; x++) {
            for (var z = -2; z <= 2; z++) {
                for (var y = 0; y <= frame.height() + 2; y++) {
                    if (x != -2 && x != frame.width() + 1 && z != -2 && z != 2 && y != frame.height() + 2) {
                        continue;
                    }

                    var pos = frame.at(x, y).relative(depth, z);
                    if (!level.getBlockState(pos).getFluidState().isEmpty()) {
                        level.setBlock(pos, material.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }
    }

    /**
     * The floor doubles as the bottom rim that find expects. The interior is filled last so the
     * clearing pass does not wipe it.
     */
    private static PortalFrame build(ServerLevel level, PortalFrame frame, Block material) {
        var depth = frame.axis() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        for (var x = -1; x <= frame.width(); x++) {
            for (var z = -1; z <= 1; z++) {
                var floor = frame.at(x, -1).relative(depth, z);
                level.setBlock(floor, material.defaultBlockState(), Block.UPDATE_ALL);
                for (var y = 1; y <= frame.height() + 2; y++) {
                    level.setBlock(floor.above(y), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        for (var x = -1; x <= frame.width(); x++) {
            for (var y = 0; y <= frame.height(); y++) {
                if (x == -1 || x == frame.width() || y == frame.height()) {
                    level.setBlock(frame.at(x, y), material.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        frame.fill(level);
        return frame;
    }
}

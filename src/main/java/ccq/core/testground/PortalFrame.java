/*
 * Describes a rectangular portal by its bottom-left interior block, its axis and its interior
 * size. The at method maps frame coordinates to world positions: x runs along right(), y runs up,
 * and -1 is the rim. find recognises a finished frame of the frame block around air or portal
 * blocks, and fill and isComplete write and verify the interior.
 */
package ccq.core.testground;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

record PortalFrame(BlockPos origin, Direction.Axis axis, int width, int height) {
    static final int MAX_SIZE = 21;

    private static final ResourceLocation FRAME = ResourceLocation.parse("create:industrial_iron_block");

    static boolean isFrame(BlockState state) {
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(FRAME);
    }

    static boolean isInterior(BlockState state) {
        return state.isAir() || state.is(TestGroundModule.PORTAL.get());
    }

    Direction right() {
        return axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
    }

    BlockPos at(int x, int y) {
        return origin.relative(right(), x).above(y);
    }

    /**
     * Walks down from an interior block, then back against right(), to reach the bottom-left
     * interior corner, then counts the width. It then climbs row by row, checking the side rims
     * and the interior, until it reaches a row that starts with a frame block. Returns null unless
     * the interior is 2 to 21 wide and 3 to 21 tall and the bottom rim is complete.
     */
    static PortalFrame find(LevelAccessor level, BlockPos inside, Direction.Axis axis) {
        if (!isInterior(level.getBlockState(inside))) {
            return null;
        }

        var right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        var bottom = inside;
        for (var i = 0; i < MAX_SIZE && isInterior(level.getBlockState(bottom.below())); i++) {
            bottom = bottom.below();
        }
        if (!isFrame(level.getBlockState(bottom.below()))) {
            return null;
        }

        for (var i = 0; i < MAX_SIZE && isInterior(level.getBlockState(bottom.relative(right.getOpposite()))); i++) {
            bottom = bottom.relative(right.getOpposite());
        }
        if (!isFrame(level.getBlockState(bottom.relative(right.getOpposite())))) {
            return null;
        }

        var width = 0;
        // Counting up to 22 lets an interior that is too wide be detected and rejected.
        while (width <= MAX_SIZE && isInterior(level.getBlockState(bottom.relative(right, width)))) {
            width++;
        }
        if (width < 2 || width > MAX_SIZE || !isFrame(level.getBlockState(bottom.relative(right, width)))) {
            return null;
        }

        for (var height = 0; height <= MAX_SIZE; height++) {
            // A frame block in the row's first interior column marks the top row, and that whole
            // row, corners included, must then be frame.
            var top = isFrame(level.getBlockState(bottom.above(height)));
            for (var x = -1; x <= width; x++) {
                var state = level.getBlockState(bottom.relative(right, x).above(height));
                var rim = x == -1 || x == width || top;
                if (rim ? !isFrame(state) : !isInterior(state)) {
                    return null;
                }
            }
            if (top) {
                if (height < 3) {
                    return null;
                }

                var frame = new PortalFrame(bottom.immutable(), axis, width, height);
                for (var x = -1; x <= width; x++) {
                    if (!isFrame(level.getBlockState(frame.at(x, -1)))) {
                        return null;
                    }
                }

                return frame;
            }
        }

        return null;
    }

    /**
     * The client and known-shape flags skip neighbour shape updates while portal blocks are placed
     * with this frame's axis.
     */
    void fill(LevelAccessor level) {
        var state = TestGroundModule.PORTAL.get().defaultBlockState().setValue(EngineeringPortalBlock.AXIS, axis);
        for (var y = 0; y < height; y++) {
            for (var x = 0; x < width; x++) {
                level.setBlock(at(x, y), state, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
    }

    /**
     * Returns false if any interior cell is not a portal block or has the other axis.
     */
    boolean isComplete(LevelAccessor level) {
        for (var y = 0; y < height; y++) {
            for (var x = 0; x < width; x++) {
                var state = level.getBlockState(at(x, y));
                if (!state.is(TestGroundModule.PORTAL.get()) || state.getValue(EngineeringPortalBlock.AXIS) != axis) {
                    return false;
                }
            }
        }
        return true;
    }
}

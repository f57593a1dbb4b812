// Stand-in for Create's KineticBlock.
package com.simibubi.create.content.kinetics.base;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class KineticBlock extends Block implements IRotate, EntityBlock {
    private BlockEntityType<?> type;

    public KineticBlock(Properties properties, BlockEntityType<?> type) { super(properties); this.type = type; }

    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        Object side = state.getValues().getOrDefault(AXIS, state.getValues().get(FACING));
        // A state with neither AXIS nor FACING gets shafts on all faces here; Create leaves this
        // method to each block.
        return side == null || side == face || side == face.getAxis();
    }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return type.create(pos, state); }
}

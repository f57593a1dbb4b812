// Stand-in for Create's ShaftBlock: a shaft along its AXIS, connecting at both ends.
package com.simibubi.create.content.kinetics.simpleRelays;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.AXIS;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.IRotate;
import net.minecraft.core.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;

public class ShaftBlock extends Block implements IRotate, EntityBlock {
    public ShaftBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(AXIS, Direction.Axis.Y)); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(AXIS); }
    @Override public Direction.Axis getRotationAxis(BlockState state) { return state.getValue(AXIS); }
    @Override public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return face.getAxis() == getRotationAxis(state); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return AllBlocks.KINETIC_BE.create(pos, state); }
}

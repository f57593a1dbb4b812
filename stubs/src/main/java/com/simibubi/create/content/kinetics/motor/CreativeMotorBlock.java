// Stand-in for Create's CreativeMotorBlock: a rotation source (its block entity's generatedSpeed) with one shaft out of its FACING side.
package com.simibubi.create.content.kinetics.motor;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.FACING;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.*;
import net.minecraft.core.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;

public class CreativeMotorBlock extends Block implements IRotate, EntityBlock {
    public CreativeMotorBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(FACING, Direction.UP)); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }
    @Override public Direction.Axis getRotationAxis(BlockState state) { return state.getValue(FACING).getAxis(); }
    @Override public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return face == state.getValue(FACING); }
    // A new motor turns at 16 RPM, as in Create.
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        KineticBlockEntity be = AllBlocks.KINETIC_BE.create(pos, state);
        be.generatedSpeed = 16;
        return be;
    }
}

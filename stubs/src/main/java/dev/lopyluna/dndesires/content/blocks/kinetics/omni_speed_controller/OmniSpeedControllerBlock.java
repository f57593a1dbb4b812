// Stand-in for Create: Dreams & Desires' OmniSpeedControllerBlock: a kinetic block with a shaft on all six faces.
package dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller;

import com.simibubi.create.content.kinetics.base.IRotate;
import dev.lopyluna.dndesires.register.DesiresBlocks;
import net.minecraft.core.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class OmniSpeedControllerBlock extends Block implements IRotate, EntityBlock {
    public OmniSpeedControllerBlock(Properties properties) { super(properties); }

    @Override public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) { return true; }
    // It turns on all three axes at once, so none is its own.
    @Override public Direction.Axis getRotationAxis(BlockState state) { return null; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return DesiresBlocks.OMNI_SPEED_CONTROLLER_BE.create(pos, state); }
}

// Stand-in for Create's MechanicalPistonBlock: the piston block, FACING where it pushes.
package com.simibubi.create.content.contraptions.piston;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.FACING;

import com.simibubi.create.AllBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;

public class MechanicalPistonBlock extends Block implements EntityBlock {
    public MechanicalPistonBlock(Properties properties) { super(properties); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return AllBlocks.MECHANICAL_PISTON_BE.create(pos, state); }
}

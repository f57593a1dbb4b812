// Stand-in for Create Big Cannons' CannonMountBlock: the block carrying a cannon mount block entity.
package rbasamoyai.createbigcannons.cannon_mount;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import rbasamoyai.createbigcannons.index.CBCBlocks;

public class CannonMountBlock extends Block implements EntityBlock {
    public CannonMountBlock(Properties properties) { super(properties); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return CBCBlocks.CANNON_MOUNT_BE.create(pos, state); }
}

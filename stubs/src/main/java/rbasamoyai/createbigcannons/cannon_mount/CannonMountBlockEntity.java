// Stand-in for Create Big Cannons' CannonMountBlockEntity: a mount whose assembled cannon holds blocks out of the world.
package rbasamoyai.createbigcannons.cannon_mount;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class CannonMountBlockEntity extends BlockEntity {
    // The blocks of the assembled cannon, at the positions they go back to.
    public final Map<BlockPos, BlockState> cannon = new LinkedHashMap<>();

    public CannonMountBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    // Sets the cannon's blocks back where they are held.
    public void disassemble() {
        cannon.forEach((pos, state) -> level.setBlock(pos, state, Block.UPDATE_ALL));
        cannon.clear();
    }
}

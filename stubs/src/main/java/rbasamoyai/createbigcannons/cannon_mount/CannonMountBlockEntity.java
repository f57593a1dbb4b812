// Stand-in for Create Big Cannons' CannonMountBlockEntity.
package rbasamoyai.createbigcannons.cannon_mount;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class CannonMountBlockEntity extends BlockEntity {
    public final Map<BlockPos, BlockState> cannon = new LinkedHashMap<>();

    public CannonMountBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void disassemble() {
        cannon.forEach((pos, state) -> level.setBlock(pos, state, Block.UPDATE_ALL));
        cannon.clear();
    }
}

// Stand-in for Create's MechanicalPistonBlockEntity.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.content.kinetics.base.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class MechanicalPistonBlockEntity extends KineticBlockEntity {
    public final Map<BlockPos, BlockState> held = new LinkedHashMap<>();

    public MechanicalPistonBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void disassemble() {
        held.forEach((pos, state) -> level.setBlock(pos, state, Block.UPDATE_ALL));
        held.clear();
    }
}

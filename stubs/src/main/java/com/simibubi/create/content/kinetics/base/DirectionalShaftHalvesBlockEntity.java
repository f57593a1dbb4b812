// Stand-in for Create's DirectionalShaftHalvesBlockEntity: a kinetic block entity that knows the face its input comes in by.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DirectionalShaftHalvesBlockEntity extends KineticBlockEntity {
    public DirectionalShaftHalvesBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public Direction getSourceFacing() {
        if (source == null) return null;
        BlockPos d = source.subtract(getBlockPos());
        return Direction.getNearest(d.getX(), d.getY(), d.getZ());
    }
}

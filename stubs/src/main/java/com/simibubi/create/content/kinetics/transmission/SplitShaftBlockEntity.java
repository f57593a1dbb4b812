// Stand-in for Create's SplitShaftBlockEntity, with getSourceFacing from its base DirectionalShaftHalvesBlockEntity.
package com.simibubi.create.content.kinetics.transmission;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SplitShaftBlockEntity extends KineticBlockEntity {
    protected SplitShaftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public abstract float getRotationSpeedModifier(Direction face);

    public Direction getSourceFacing() {
        for (Direction d : Direction.values()) if (getBlockPos().relative(d).equals(source)) return d;
        return null;
    }
}

// Stand-in for Create's SplitShaftBlockEntity, with getSourceFacing from its base DirectionalShaftHalvesBlockEntity.
package com.simibubi.create.content.kinetics.transmission;

import com.simibubi.create.content.kinetics.base.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public abstract class SplitShaftBlockEntity extends KineticBlockEntity {
    protected SplitShaftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public abstract float getRotationSpeedModifier(Direction face);

    public Direction getSourceFacing() {
        // Null unless the source is adjacent; Create takes the nearest direction toward a source
        // at any distance.
        for (Direction d : Direction.values()) if (getBlockPos().relative(d).equals(source)) return d;
        return null;
    }
}

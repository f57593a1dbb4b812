// Stand-in for Create's KineticBlockEntity: a rotating block's speed and the neighbour it gets it from.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends BlockEntity {
    public BlockPos source;
    protected float speed, theoreticalSpeed;
    // Non-zero for a rotation source (a motor's set RPM); plain kinetic blocks only pass speed on.
    public float generatedSpeed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public boolean hasSource() { return source != null; }
    public void setSource(BlockPos pos) { source = pos; }
    public void removeSource() { source = null; setSpeed(0); }
    public float getSpeed() { return speed; }
    public float getTheoreticalSpeed() { return theoreticalSpeed; }
    // No stress model here, so the actual speed always equals the theoretical one.
    public void setSpeed(float value) { speed = theoreticalSpeed = value; }
    public float getGeneratedSpeed() { return generatedSpeed; }
}

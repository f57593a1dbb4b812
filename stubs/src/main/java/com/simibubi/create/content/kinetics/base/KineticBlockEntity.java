// Stand-in for Create's KineticBlockEntity (no stress).
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class KineticBlockEntity extends BlockEntity {
    public BlockPos source;
    protected float speed;
    public float generatedSpeed; // a rotation source's own speed

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public boolean hasSource() { return source != null; }
    /**
     * Never zero from overstress, unlike Create.
     */
    public float getSpeed() { return speed; }
    public float getTheoreticalSpeed() { return speed; }
    public void setSpeed(float value) { speed = value; }
}

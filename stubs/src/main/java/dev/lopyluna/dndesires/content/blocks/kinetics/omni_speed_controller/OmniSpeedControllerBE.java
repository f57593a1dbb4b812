// Stand-in for D&Desires' OmniSpeedControllerBE.
package dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller;

import com.simibubi.create.content.kinetics.transmission.*;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class OmniSpeedControllerBE extends SplitShaftBlockEntity {
    public ScrollValueBehaviour targetSpeed = new ScrollValueBehaviour(-256, 256, 16);

    public OmniSpeedControllerBE(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public float getRotationSpeedModifier(Direction face) {
        return !hasSource() || face == getSourceFacing() || getTheoreticalSpeed() == 0 ? 1 : targetSpeed.getValue() / getTheoreticalSpeed();
    }
}

// Stand-in for Create: Dreams & Desires' OmniSpeedControllerBE: drives every face but its input at a target speed.
package dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller;

import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class OmniSpeedControllerBE extends SplitShaftBlockEntity {
    public ScrollValueBehaviour targetSpeed;

    public OmniSpeedControllerBE(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        targetSpeed = new ScrollValueBehaviour(-256, 256, 16);
    }

    // The input face passes speed on as is; the others scale the input to the target.
    @Override
    public float getRotationSpeedModifier(Direction face) {
        if (!hasSource() || face == getSourceFacing() || getTheoreticalSpeed() == 0) return 1;
        return targetSpeed.getValue() / getTheoreticalSpeed();
    }
}

/*
 * Mixes the target-speed accessor into the controller block entity for the propagator mixin to
 * read, and answers its rotation speed modifier before the original method runs.
 */
package ccq.core.compat.dndesires.mixin;

import ccq.core.compat.dndesires.OmniSpeedAccess;
import ccq.core.compat.dndesires.OmniSpeedMath;

import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every non-source face the same ratio of target speed to theoretical
 * input speed; the source face, or any face without a source, keeps a ratio of 1.
 */
@Mixin(targets = "dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.OmniSpeedControllerBE")
public abstract class OmniSpeedControllerMixin extends SplitShaftBlockEntity implements OmniSpeedAccess {

    @Shadow
    public ScrollValueBehaviour targetSpeed;

    protected OmniSpeedControllerMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public int ccq$getTargetSpeed() {
        // A missing scroll behaviour reads as target zero, which the math helpers turn into a zero
        // ratio or zero conveyed speed.
        return targetSpeed == null ? 0 : targetSpeed.getValue();
    }

    @Inject(method = "getRotationSpeedModifier", at = @At("HEAD"), cancellable = true)
    private void ccq$stableOutputRatio(Direction face, CallbackInfoReturnable<Float> cir) {
        if (hasSource() && face != getSourceFacing()) {
            // Example: target 128 with theoretical input 32 gives a ratio of 4; a zero input gives
            // 0 instead of an infinite ratio.
            cir.setReturnValue(OmniSpeedMath.outputRatio(ccq$getTargetSpeed(), getTheoreticalSpeed()));
        } else {
            cir.setReturnValue(1F);
        }
    }
}

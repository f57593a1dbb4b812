/*
 * Adjusts Create's rotation propagation at two points: after neighbours are collected, it drops
 * entries that would feed an omni controller's output back into it; before a conveyed speed is
 * computed between two shaft-adjacent blocks, it zeroes that feedback and replaces a controller's
 * output with its target speed divided by the receiver's axis modifier. Both paths share one test:
 * a controller with a source, a partner that is not that source, and shafts meeting face to face.
 * Any other pair falls through to Create's own logic.
 */
package ccq.core.compat.dndesires.mixin;

import ccq.core.compat.dndesires.OmniSpeedAccess;
import ccq.core.compat.dndesires.OmniSpeedMath;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps omni speed controllers from receiving their own output back as input,
 * and conveys the controller's target speed to shaft-connected receivers.
 */
@Mixin(RotationPropagator.class)
public abstract class OmniRotationPropagatorMixin {

    /**
     * Bound to RotationPropagator's private method of the same name at runtime, so this body is
     * never run.
     */
    @Shadow
    private static float getAxisModifier(KineticBlockEntity be, Direction side) {
        throw new AssertionError();
    }

    @Inject(method = "getConnectedNeighbours", at = @At("RETURN"), cancellable = true)
    private static void ccq$keepEstablishedInput(KineticBlockEntity current,
            CallbackInfoReturnable<List<KineticBlockEntity>> cir) {
        List<KineticBlockEntity> neighbours = cir.getReturnValue();
        List<KineticBlockEntity> filtered = null;

        for (KineticBlockEntity neighbour : neighbours) {
            if (ccq$isOutputFeedbackIntoOmni(neighbour, current)) {
                // The returned list is copied only on the first match, so a result with no
                // feedback neighbours is left untouched.
                if (filtered == null) filtered = new ArrayList<>(neighbours);
                filtered.remove(neighbour);
            }
        }

        if (filtered != null) cir.setReturnValue(filtered);
    }

    @Inject(method = "getConveyedSpeed", at = @At("HEAD"), cancellable = true)
    private static void ccq$speedControllerStyleConvey(KineticBlockEntity from, KineticBlockEntity to,
            CallbackInfoReturnable<Float> cir) {
        if (!(from instanceof OmniSpeedAccess) && !(to instanceof OmniSpeedAccess)) return;

        Direction connecting = ccq$adjacentShaftFace(from, to);
        if (connecting == null) return;

        // Speed flowing from a non-source neighbour into a controller conveys zero, which breaks
        // the feedback loop.
        if (ccq$isOutputFeedbackIntoOmni(to, from)) {
            cir.setReturnValue(0F);
        } else if (from instanceof OmniSpeedAccess omni && from.hasSource()
                && !to.getBlockPos().equals(from.source)) {
            float modifier = getAxisModifier(to, connecting.getOpposite());
            // Only a modifier of plus or minus one is handled here; other ratios keep Create's
            // default conveyance. Example: target 64 with modifier -1 gives 64 / -1 = -64.
            if (modifier != 1 && modifier != -1) return;

            cir.setReturnValue(OmniSpeedMath.conveyedOutput(omni.ccq$getTargetSpeed(), modifier));
        }
    }

    @Unique
    private static boolean ccq$isOutputFeedbackIntoOmni(KineticBlockEntity omni, KineticBlockEntity other) {
        return omni instanceof OmniSpeedAccess && omni.hasSource()
                && !other.getBlockPos().equals(omni.source)
                && ccq$adjacentShaftFace(other, omni) != null;
    }

    @Unique
    private static Direction ccq$adjacentShaftFace(KineticBlockEntity from, KineticBlockEntity to) {
        BlockPos diff = to.getBlockPos().subtract(from.getBlockPos());
        // The summed absolute offsets must equal 1, so only face-adjacent blocks qualify; a
        // diagonal offset such as (1,1,0) sums to 2 and returns null.
        if (Math.abs(diff.getX()) + Math.abs(diff.getY()) + Math.abs(diff.getZ()) != 1) return null;

        Direction face = Direction.getNearest(diff.getX(), diff.getY(), diff.getZ());
        BlockState fromState = from.getBlockState();
        BlockState toState = to.getBlockState();
        if (!(fromState.getBlock() instanceof IRotate fromRotate)
                || !(toState.getBlock() instanceof IRotate toRotate)) {
            return null;
        }
        // Both blocks must have a shaft on the shared face, pointing toward each other, to count
        // as connected.
        boolean connected =
                fromRotate.hasShaftTowards(from.getLevel(), from.getBlockPos(), fromState, face)
                        && toRotate.hasShaftTowards(to.getLevel(), to.getBlockPos(), toState,
                                face.getOpposite());
        return connected ? face : null;
    }
}

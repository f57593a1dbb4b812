package ccq.core.compat.ballistics.mixin;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While a screen is open, skips the rangefinder's FOV handling: the cached
 * sensitivity is restored if scoped, the current sensitivity is cached again
 * and the scoped state is cleared.
 */
@Mixin(targets = "net.felis.cbc_ballistics.event.ModClientEvents", remap = false)
public class RangefinderSensitivityMixin {

    @Shadow private boolean isScoped;
    @Shadow private double sensitivity;

    @Inject(method = "onComputerFovModifierEvent", at = @At("HEAD"), cancellable = true)
    private void ccq$preserveScreenSensitivity(ComputeFovModifierEvent e, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // Returning without cancelling lets the rangefinder's own FOV handling run as usual
        // whenever no screen is open.
        if (mc.screen == null) return;
        // Restore the sensitivity cached before scoping.
        if (isScoped) mc.options.sensitivity().set(sensitivity);
        // Re-caching on every event while a screen is open means a later scope starts from the
        // sensitivity the player has now.
        sensitivity = mc.options.sensitivity().get();
        isScoped = false;
        // Cancelling stops the original handler from zooming or changing sensitivity behind the
        // open screen.
        ci.cancel();
    }
}

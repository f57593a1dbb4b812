/*
 * Runs CcqGunPackBootstrap.beforeOfficialPackScan at the start of the gun pack loader's extension
 * scan, before that method's own body runs.
 */
package ccq.core.tacz.mixin;

import ccq.core.tacz.CcqGunPackBootstrap;

import java.nio.file.Path;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.tacz.guns.resource.GunPackLoader", remap = false)
public class OfficialPackScanMixin {
    /**
     * HEAD injection leaves the scan's result untouched, and remap = false keeps the target and
     * method names exactly as written.
     */
    @Inject(method = "scanExtensions", at = @At("HEAD"), remap = false)
    private static void ccq$beforeOpenGunpacks(Path path, CallbackInfoReturnable<List<?>> cir) {
        CcqGunPackBootstrap.beforeOfficialPackScan();
    }
}

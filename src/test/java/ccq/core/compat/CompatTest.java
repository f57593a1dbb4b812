/*
 * Covers three compatibility hooks. The ballistics rangefinder's zoom and sensitivity change must
 * not apply while a screen is open. The bundled TACZ gun pack must appear in a pack scan and be
 * copied only when absent. The Northstar readiness check must need a level that carries dimension
 * state.
 */
package ccq.core.compat;

import static ccq.core.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import ccq.core.compat.northstar.NorthstarAtmosphereReady;

import com.tacz.guns.resource.GunPackLoader;

import java.nio.file.*;
import java.util.List;

import net.felis.cbc_ballistics.event.ModClientEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

import org.junit.jupiter.api.Test;

class CompatTest {
    @Test
    void rangefinderLeavesSensitivityAloneBehindAScreen() {
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer();
        mc.player.startUsingItem(LocalPlayer.RANGEFINDER);
        mc.options.sensitivity().set(0.5);
        var events = new ModClientEvents();

        var scoped = new ComputeFovModifierEvent(mc.player, 1.0F);
        events.onComputerFovModifierEvent(scoped);
        assertTrue(scoped.getNewFovModifier() < 1.0F);
        assertTrue(mc.options.sensitivity().get() < 0.5);

        // With any screen open, here the inventory, the FOV modifier must stay at its input of 1.0
        // and sensitivity at 0.5, although the rangefinder is still in use.
        mc.screen = new Screen("inventory");
        var behindScreen = new ComputeFovModifierEvent(mc.player, 1.0F);
        events.onComputerFovModifierEvent(behindScreen);
        assertEquals(1.0F, behindScreen.getNewFovModifier());
        assertEquals(0.5, mc.options.sensitivity().get());
    }

    @Test
    void gunPackScanFindsTheBundledPackCopiedOnce() throws Exception {
        server();
        Path folder = FMLPaths.GAMEDIR.get().resolve("tacz");
        Path pack = folder.resolve("ccq_core_gunpack.zip");
        // Deleting the pack first makes the scan install it afresh; overwriting it with "kept"
        // then shows that a second scan leaves an existing file as it is.
        Files.deleteIfExists(pack);
        assertEquals(List.of(pack), GunPackLoader.scanExtensions(folder));
        assertTrue(Files.size(pack) > 0);
        Files.writeString(pack, "kept");
        assertEquals(List.of(pack), GunPackLoader.scanExtensions(folder));
        assertEquals("kept", Files.readString(pack));
    }

    @Test
    void northstarIsReadyOnlyWithItsDimensionState() throws Exception {
        ServerLevel level = overworld();
        assertFalse(NorthstarAtmosphereReady.ready(null));
        assertFalse(NorthstarAtmosphereReady.ready(level));
        level.northstar$setDimension(new Object());
        assertTrue(NorthstarAtmosphereReady.ready(level));
        // Resets the shared overworld so later tests see it without Northstar state.
        level.northstar$setDimension(null);
    }
}

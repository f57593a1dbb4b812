package ccq.core.tacz;

import ccq.core.CcqCoreMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Installs the gun pack this mod bundles into TACZ's folder before TACZ scans it.
 */
public final class CcqGunPackBootstrap {
    private static final String PACK = "ccq_core_gunpack.zip";

    private CcqGunPackBootstrap() {}

    /**
     * Copies the bundled pack into the game directory's tacz folder when it is missing; a pack already
     * there is left alone, and a failed copy is logged so the scan still runs.
     */
    public static void beforeOfficialPackScan() {
        Path target = FMLPaths.GAMEDIR.get().resolve("tacz").resolve(PACK);
        // A file already at the target is never overwritten, so an edited or replaced pack is
        // kept.
        if (Files.exists(target)) return;
        try (InputStream pack = CcqGunPackBootstrap.class.getResourceAsStream("/assets/ccq_core/tacz/" + PACK)) {
            // A null stream means the resource is absent; throwing sends that case to the same log
            // line as a failed copy.
            if (pack == null) throw new IOException("The bundled gun pack " + PACK + " is missing from the mod");
            Files.createDirectories(target.getParent());
            // Without REPLACE_EXISTING this copy fails if the file appeared in the meantime, and
            // that failure is only logged.
            Files.copy(pack, target);
        } catch (IOException exception) {
            CcqCoreMod.LOGGER.error("Cannot install the bundled gun pack", exception);
        }
    }
}

// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import net.neoforged.neoforgespi.language.*;

public record ModContainer(IModInfo getModInfo) {
    public String getModId() { return getModInfo.getModId(); }
}

// Stand-in for NeoForge's ComputeFovModifierEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.*;

public class ComputeFovModifierEvent {
    private float fovModifier;
    private float newFovModifier;

    /**
     * The player is dropped here, unlike NeoForge, which keeps it for getPlayer.
     */
    public ComputeFovModifierEvent(LocalPlayer player, float fovModifier) { this.fovModifier = newFovModifier = fovModifier; }

    public float getFovModifier() { return fovModifier; }
    public float getNewFovModifier() { return newFovModifier; }
    public void setNewFovModifier(float newFovModifier) { this.newFovModifier = newFovModifier; }
}

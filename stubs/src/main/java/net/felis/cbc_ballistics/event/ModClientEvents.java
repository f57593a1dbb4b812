// Stand-in for CBC Ballistics' ModClientEvents: the rangefinder zoom, which lowers sensitivity while scoped.
package net.felis.cbc_ballistics.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

public class ModClientEvents {
    private static final float ZOOM = 0.2f;
    private static final double SCOPED_SENSITIVITY = 0.25;

    private boolean isScoped;
    private double sensitivity;

    public ModClientEvents() {}

    public void onComputerFovModifierEvent(ComputeFovModifierEvent event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        OptionInstance<Double> option = mc.options.sensitivity();
        if (player != null && player.isScoping()) {
            if (!isScoped) {
                // First scoped frame: remember the player's sensitivity, then slow the mouse down.
                sensitivity = option.get();
                isScoped = true;
                option.set(sensitivity * SCOPED_SENSITIVITY);
            }
            event.setNewFovModifier(event.getFovModifier() * ZOOM);
        } else if (isScoped) {
            option.set(sensitivity);
            isScoped = false;
        }
    }
}

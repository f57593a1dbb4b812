// Stand-in for CBC Ballistics' ModClientEvents.
package net.felis.cbc_ballistics.event;

import net.minecraft.client.*;
import net.neoforged.neoforge.client.event.*;

public class ModClientEvents {
    private boolean isScoped;
    private double sensitivity;

    public void onComputerFovModifierEvent(ComputeFovModifierEvent event) {
        Minecraft mc = Minecraft.getInstance();
        OptionInstance<Double> option = mc.options.sensitivity();
        if (mc.player != null && mc.player.isScoping()) {
            if (!isScoped) {
                sensitivity = option.get();
                isScoped = true;
                option.set(sensitivity * 0.25);
            }
            event.setNewFovModifier(event.getFovModifier() * 0.2f);
        } else if (isScoped) {
            option.set(sensitivity);
            isScoped = false;
        }
    }
}

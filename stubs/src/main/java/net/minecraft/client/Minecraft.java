// Stand-in for the Minecraft client.
package net.minecraft.client;

import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public LocalPlayer player;
    public final Options options = new Options();

    public static Minecraft getInstance() { return INSTANCE; }
}

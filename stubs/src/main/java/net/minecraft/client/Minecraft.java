// Stand-in for Minecraft's client singleton: the open screen, the local player and the options.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The open screen, or null while playing. */
    public Screen screen;
    /** The local player, or null outside a world. */
    public LocalPlayer player;
    public final Options options = new Options();

    public static Minecraft getInstance() { return INSTANCE; }
}

// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

public class LocalPlayer {
    public static final String RANGEFINDER = "cbc_ballistics:rangefinder";
    private String useItem;

    public void startUsingItem(String itemId) { useItem = itemId; }
    /**
     * True only while the rangefinder id is in use here; the game's isScoping means using a
     * spyglass.
     */
    public boolean isScoping() { return RANGEFINDER.equals(useItem); }
}

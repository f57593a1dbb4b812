// Stand-in for Minecraft's LocalPlayer (standalone here): tracks the item in use; scoping means using the rangefinder.
package net.minecraft.client.player;

public class LocalPlayer {
    public static final String RANGEFINDER = "cbc_ballistics:rangefinder";

    private String useItem;

    /** Starts using (right-click holding) the item with this id. */
    public void startUsingItem(String itemId) { this.useItem = itemId; }

    public void stopUsingItem() { this.useItem = null; }

    /** True while the rangefinder is in use. */
    public boolean isScoping() { return RANGEFINDER.equals(useItem); }
}

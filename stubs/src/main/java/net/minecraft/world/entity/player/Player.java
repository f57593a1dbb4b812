// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class Player extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    /**
     * Only a main hand exists: the off hand always reads empty and writes to it are ignored.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.EMPTY; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; }
    public int getDimensionChangingDelay() { return 10; }

    public abstract void displayClientMessage(Component message, boolean actionBar);
}

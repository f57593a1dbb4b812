// Stand-in for Minecraft's LootContextParams: the loot inputs this host knows.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParams {
    public static final LootContextParam<net.minecraft.world.phys.Vec3> ORIGIN = new LootContextParam<>("minecraft:origin");
}

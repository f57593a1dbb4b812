// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

public interface LootContextParams {
    LootContextParam<net.minecraft.world.phys.Vec3> ORIGIN = new LootContextParam<>("minecraft:origin");
}

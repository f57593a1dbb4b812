// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

public interface LootContextParamSets {
    LootContextParamSet CHEST = new LootContextParamSet(java.util.Set.of(LootContextParams.ORIGIN));
}

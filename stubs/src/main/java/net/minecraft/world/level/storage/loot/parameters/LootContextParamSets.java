// Stand-in for Minecraft's LootContextParamSets: the kinds of loot rolls this host knows.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final LootContextParamSet CHEST = new LootContextParamSet(java.util.Set.of(LootContextParams.ORIGIN));
}

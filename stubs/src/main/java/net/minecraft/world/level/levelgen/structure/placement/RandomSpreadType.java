// Stand-in for Minecraft's RandomSpreadType.
package net.minecraft.world.level.levelgen.structure.placement;

public enum RandomSpreadType {
    LINEAR;

    public int evaluate(net.minecraft.util.RandomSource random, int limit) { return random.nextInt(limit); }
}

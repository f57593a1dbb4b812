// Stand-in for Minecraft's LegacyRandomSource.
package net.minecraft.world.level.levelgen;

public class LegacyRandomSource extends java.util.Random implements net.minecraft.util.RandomSource {
    public LegacyRandomSource(long seed) { super(seed); }
}

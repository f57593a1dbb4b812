// Stand-in for Minecraft's RandomState: here only the seed.
package net.minecraft.world.level.levelgen;

public record RandomState(long seed) {}

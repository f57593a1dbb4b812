// Stand-in for Minecraft's RandomState: the per-level generation randomness, here only the seed it is made from.
package net.minecraft.world.level.levelgen;

public record RandomState(long seed) {}

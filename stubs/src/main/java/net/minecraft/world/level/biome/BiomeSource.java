// Stand-in for Minecraft's BiomeSource.
package net.minecraft.world.level.biome;

import net.minecraft.core.*;

public record BiomeSource(Holder<Biome> biome) {}

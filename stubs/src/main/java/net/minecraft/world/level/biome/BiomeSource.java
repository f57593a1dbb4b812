// Stand-in for Minecraft's BiomeSource.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public record BiomeSource(Holder<Biome> biome) {
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) { return biome; }
}

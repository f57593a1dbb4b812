// Stand-in for Minecraft's BiomeSource: here always a fixed one, as a flat world has.
package net.minecraft.world.level.biome;

import java.util.Set;
import net.minecraft.core.Holder;

public class BiomeSource {
    private final Holder<Biome> biome;

    public BiomeSource(Holder<Biome> biome) { this.biome = biome; }

    public Set<Holder<Biome>> possibleBiomes() { return Set.of(biome); }
    /** The biome at quart (4-block) coordinates: the same one everywhere. */
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) { return biome; }
}

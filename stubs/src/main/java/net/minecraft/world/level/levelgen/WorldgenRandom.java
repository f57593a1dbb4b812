// Stand-in for Minecraft's WorldgenRandom.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends LegacyRandomSource {
    public WorldgenRandom(RandomSource source) { super(source.nextLong()); }

    public void setLargeFeatureSeed(long levelSeed, int chunkX, int chunkZ) {
        setSeed(levelSeed);
        long a = nextLong(), b = nextLong();
        setSeed(chunkX * a ^ chunkZ * b ^ levelSeed);
    }

    public void setLargeFeatureWithSalt(long levelSeed, int x, int z, int salt) { setSeed(x * 341873128712L + z * 132897987541L + levelSeed + salt); }
}

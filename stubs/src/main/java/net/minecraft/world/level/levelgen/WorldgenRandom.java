// Stand-in for Minecraft's WorldgenRandom.
package net.minecraft.world.level.levelgen;

public class WorldgenRandom extends LegacyRandomSource {
    public WorldgenRandom(net.minecraft.util.RandomSource source) { super(source.nextLong()); }

    public void setLargeFeatureSeed(long levelSeed, int chunkX, int chunkZ) {
        setSeed(levelSeed);
        setSeed(chunkX * nextLong() ^ chunkZ * nextLong() ^ levelSeed);
    }

    public void setLargeFeatureWithSalt(long levelSeed, int x, int z, int salt) { setSeed(x * 341873128712L + z * 132897987541L + levelSeed + salt); }
}

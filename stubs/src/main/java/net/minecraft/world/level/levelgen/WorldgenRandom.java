// Stand-in for Minecraft's WorldgenRandom: a random source reseeded per chunk for world generation.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    private final RandomSource source;

    public WorldgenRandom(RandomSource source) { this.source = source; }

    public void setLargeFeatureSeed(long levelSeed, int chunkX, int chunkZ) {
        setSeed(levelSeed);
        long a = nextLong(), b = nextLong();
        setSeed(chunkX * a ^ chunkZ * b ^ levelSeed);
    }

    public void setLargeFeatureWithSalt(long levelSeed, int x, int z, int salt) {
        setSeed(x * 341873128712L + z * 132897987541L + levelSeed + salt);
    }

    @Override public void setSeed(long seed) { source.setSeed(seed); }
    @Override public int nextInt() { return source.nextInt(); }
    @Override public int nextInt(int bound) { return source.nextInt(bound); }
    @Override public long nextLong() { return source.nextLong(); }
    @Override public boolean nextBoolean() { return source.nextBoolean(); }
    @Override public float nextFloat() { return source.nextFloat(); }
    @Override public double nextDouble() { return source.nextDouble(); }
}

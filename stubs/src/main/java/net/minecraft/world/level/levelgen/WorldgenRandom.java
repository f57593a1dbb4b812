// Stand-in for Minecraft's WorldgenRandom.
package net.minecraft.world.level.levelgen;

public class WorldgenRandom extends LegacyRandomSource {
    /**
     * It seeds itself from one source.nextLong() instead of wrapping the source as Minecraft does.
     */
    public WorldgenRandom(net.minecraft.util.RandomSource source) { super(source.nextLong()); }

    public void setLargeFeatureSeed(long levelSeed, int chunkX, int chunkZ) {
        setSeed(levelSeed);
        setSeed(chunkX * nextLong() ^ chunkZ * nextLong() ^ levelSeed);
    }
}

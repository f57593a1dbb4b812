// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.*;

public interface RandomSource {
    /**
     * Seeds from nanoTime alone, where the game uses a generated unique seed.
     */
    static RandomSource create() { return new LegacyRandomSource(System.nanoTime()); }
    static RandomSource create(long seed) { return new LegacyRandomSource(seed); }

    void setSeed(long seed);
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
}

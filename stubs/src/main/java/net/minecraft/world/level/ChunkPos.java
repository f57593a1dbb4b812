// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

import java.util.stream.*;
import net.minecraft.core.*;

public class ChunkPos {
    public final int x, z;

    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    public ChunkPos(long packed) { this((int) packed, (int) (packed >> 32)); }

    public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }
    public long toLong() { return asLong(x, z); }
    public int getMinBlockX() { return x << 4; }
    public int getMinBlockZ() { return z << 4; }
    public int getMiddleBlockX() { return (x << 4) + 8; }
    public int getMiddleBlockZ() { return (z << 4) + 8; }

    /**
     * Always ascends from the smaller corner, x fastest, whereas the game walks from a toward b.
     */
    public static Stream<ChunkPos> rangeClosed(ChunkPos a, ChunkPos b) {
        return IntStream.rangeClosed(Math.min(a.z, b.z), Math.max(a.z, b.z)).boxed()
                .flatMap(z -> IntStream.rangeClosed(Math.min(a.x, b.x), Math.max(a.x, b.x)).mapToObj(x -> new ChunkPos(x, z)));
    }

    public boolean equals(Object o) { return o instanceof ChunkPos p && p.x == x && p.z == z; }
    public int hashCode() { return Long.hashCode(toLong()); }
    public String toString() { return "[" + x + ", " + z + "]"; }
}

// Stand-in for Minecraft's ChunkStatus: the generation steps this host runs.
package net.minecraft.world.level.chunk.status;

public enum ChunkStatus {
    EMPTY, STRUCTURE_STARTS, FULL;

    public boolean isOrAfter(ChunkStatus other) { return ordinal() >= other.ordinal(); }
}

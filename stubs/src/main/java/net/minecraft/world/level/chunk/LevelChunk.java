// Stand-in for Minecraft's LevelChunk: a chunk of a live level (blocks stay in the level's edits).
package net.minecraft.world.level.chunk;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(net.minecraft.world.level.ChunkPos pos) { super(pos); }
}

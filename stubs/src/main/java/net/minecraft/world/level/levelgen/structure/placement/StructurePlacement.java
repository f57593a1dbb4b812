// Stand-in for Minecraft's StructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;

public abstract class StructurePlacement {
    private int salt;

    protected StructurePlacement(int salt) { this.salt = salt; }

    public int salt() { return salt; }
    /**
     * Only isPlacementChunk decides here; Minecraft also applies frequency reduction and exclusion
     * zones.
     */
    public boolean isStructureChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) { return isPlacementChunk(state, chunkX, chunkZ); }
    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ);
    public BlockPos getLocatePos(ChunkPos chunk) { return new BlockPos(chunk.getMiddleBlockX(), 0, chunk.getMiddleBlockZ()); }
    public abstract StructurePlacementType<?> type();
}

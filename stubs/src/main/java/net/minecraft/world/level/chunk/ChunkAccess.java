// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.*;
import java.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.status.*;
import net.minecraft.world.level.levelgen.structure.*;

public abstract class ChunkAccess {
    private ChunkPos pos;
    private ChunkStatus status = ChunkStatus.EMPTY;
    private Map<Structure, StructureStart> starts = new LinkedHashMap<>();
    private Map<Structure, LongSet> references = new LinkedHashMap<>();

    protected ChunkAccess(ChunkPos pos) { this.pos = pos; }

    public ChunkPos getPos() { return pos; }
    public ChunkStatus getStatus() { return status; }
    public void setStatus(ChunkStatus status) { this.status = status; }
    public StructureStart getStartForStructure(Structure structure) { return starts.get(structure); }
    public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); }
    /**
     * Returns the live map. Minecraft returns an unmodifiable view.
     */
    public Map<Structure, StructureStart> getAllStarts() { return starts; }
    public void addReferenceForStructure(Structure structure, long startChunk) { references.computeIfAbsent(structure, s -> new LongOpenHashSet()).add(startChunk); }
    public Map<Structure, LongSet> getAllReferences() { return references; }
}

// Stand-in for Minecraft's level-side StructureManager: finds the structure starts that reach into a chunk.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureManager {
    private final ServerLevel level;

    public StructureManager(ServerLevel level) { this.level = level; }

    /** The valid starts the chunk's references lead to. */
    public List<StructureStart> startsForStructure(ChunkPos pos, Predicate<Structure> filter) {
        List<StructureStart> found = new ArrayList<>();
        level.getChunkSource().getChunk(pos.x, pos.z, ChunkStatus.STRUCTURE_STARTS, true).getAllReferences().forEach((structure, refs) -> {
            if (filter.test(structure)) for (long ref : refs.toLongArray()) {
                StructureStart start = level.getChunkSource().getChunk((int) ref, (int) (ref >> 32), ChunkStatus.STRUCTURE_STARTS, true).getStartForStructure(structure);
                if (start != null && start.isValid()) found.add(start);
            }
        });
        return found;
    }
}

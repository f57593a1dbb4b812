/*
 * Places the facility structure only in the chunk holding the anchor that SpawnFacilityAnchor
 * publishes, replacing the random-spread choice of chunk; while no anchor is set, no chunk
 * qualifies.
 */
package ccq.core.testground;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public final class SpawnFacilityPlacement extends RandomSpreadStructurePlacement {
    /**
     * Encodes no fields, so every decoded placement carries the fixed spread values from the
     * constructor.
     */
    public static final MapCodec<SpawnFacilityPlacement> CODEC = MapCodec.unit(SpawnFacilityPlacement::new);

    public SpawnFacilityPlacement() {
        super(32, 16, RandomSpreadType.LINEAR, 91827366);
    }

    @Override
    public ChunkPos getPotentialStructureChunk(long seed, int x, int z) {
        BlockPos anchor = SpawnFacilityAnchor.position();
        // Without an anchor the candidate chunk falls back to 0, 0.
        return anchor == null ? new ChunkPos(0, 0) : new ChunkPos(anchor);
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
        BlockPos anchor = SpawnFacilityAnchor.position();
        // An anchor at x 100, z -20 matches only chunk 6, -2, since the shift floors block
        // coordinates to chunk indices.
        return anchor != null && anchor.getX() >> 4 == x && anchor.getZ() >> 4 == z;
    }

    @Override
    public BlockPos getLocatePos(ChunkPos chunk) {
        BlockPos anchor = SpawnFacilityAnchor.position();
        return anchor == null ? super.getLocatePos(chunk) : anchor;
    }

    @Override
    public StructurePlacementType<?> type() {
        return EngineeringStructures.SPAWN_PLACEMENT.get();
    }
}

// Stand-in for Minecraft's RandomSpreadStructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    public static final MapCodec<RandomSpreadStructurePlacement> CODEC = RecordCodecBuilder.<RandomSpreadStructurePlacement>mapCodec(i -> i.group(
            Codec.intRange(0, 4096).fieldOf("spacing").forGetter(p -> p.spacing), Codec.intRange(0, 4096).fieldOf("separation").forGetter(p -> p.separation),
            Codec.INT.fieldOf("salt").forGetter(StructurePlacement::salt)
    ).apply(i, (spacing, separation, salt) -> new RandomSpreadStructurePlacement(spacing, separation, RandomSpreadType.LINEAR, salt)))
            .validate(p -> p.spacing > p.separation ? DataResult.success(p) : DataResult.error(() -> "Spacing has to be larger than separation"));
    private int spacing, separation;

    public RandomSpreadStructurePlacement(int spacing, int separation, RandomSpreadType spreadType, int salt) {
        // The spread type is dropped, so offsets are always drawn linearly with nextInt, whereas
        // Minecraft keeps it and TRIANGULAR averages two draws.
        super(salt);
        this.spacing = spacing;
        this.separation = separation;
    }

    public int spacing() { return spacing; }
    public int separation() { return separation; }

    public ChunkPos getPotentialStructureChunk(long seed, int chunkX, int chunkZ) {
        int cellX = Math.floorDiv(chunkX, spacing), cellZ = Math.floorDiv(chunkZ, spacing);
        var random = new LegacyRandomSource(cellX * 341873128712L + cellZ * 132897987541L + seed + salt());
        return new ChunkPos(cellX * spacing + random.nextInt(spacing - separation), cellZ * spacing + random.nextInt(spacing - separation));
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
        return getPotentialStructureChunk(state.getLevelSeed(), chunkX, chunkZ).equals(new ChunkPos(chunkX, chunkZ));
    }

    public StructurePlacementType<?> type() { return StructurePlacementType.RANDOM_SPREAD; }
}

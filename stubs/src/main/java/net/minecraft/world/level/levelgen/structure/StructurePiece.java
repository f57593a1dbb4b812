// Stand-in for Minecraft's StructurePiece (genDepth is not kept).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;

public abstract class StructurePiece {
    protected StructurePieceType type;
    protected BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) { this.type = type; this.boundingBox = boundingBox; }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) { this(type, 0, box(((IntArrayTag) tag.get("BB")).data())); }

    private static BoundingBox box(int[] b) { return new BoundingBox(b[0], b[1], b[2], b[3], b[4], b[5]); }

    public BoundingBox getBoundingBox() { return boundingBox; }

    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        var tag = new CompoundTag();
        var b = boundingBox;
        tag.putString("id", String.valueOf(BuiltInRegistries.STRUCTURE_PIECE.getKey(type)));
        // The orientation entry O, which Minecraft's createTag writes, is left out.
        tag.put("BB", new IntArrayTag(new int[]{b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()}));
        addAdditionalSaveData(context, tag);
        return tag;
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    // pivot is the start's box centre at its lowest y.
    public abstract void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot);
}

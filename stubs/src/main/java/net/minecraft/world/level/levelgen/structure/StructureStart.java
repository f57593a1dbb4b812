// Stand-in for Minecraft's StructureStart.
package net.minecraft.world.level.levelgen.structure;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;

public record StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> getPieces) {
    public boolean isValid() { return !getPieces.isEmpty(); }
    public BoundingBox getBoundingBox() { return getPieces.stream().map(StructurePiece::getBoundingBox).reduce(BoundingBox::encapsulating).orElseThrow(); }

    public void placeInChunk(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunk) {
        // The pivot comes from all pieces' combined box and throws when there are no pieces,
        // whereas Minecraft takes the first piece's box and skips empty starts.
        var all = getBoundingBox();
        for (var piece : getPieces) if (piece.getBoundingBox().intersects(box)) piece.postProcess(level, manager, generator, random, box, chunk, all.getCenter().atY(all.minY()));
    }

    public CompoundTag createTag(StructurePieceSerializationContext context) {
        var tag = new CompoundTag();
        var children = new ListTag();
        getPieces.forEach(p -> children.add(p.createTag(context)));
        tag.put("Children", children);
        tag.putString("id", context.registryAccess().registryOrThrow(Registries.STRUCTURE).getKey(structure).toString());
        // Minecraft writes ChunkX and ChunkZ instead of this single Chunk long.
        tag.putLong("Chunk", chunkPos.toLong());
        return tag;
    }

    public static StructureStart loadStaticStart(StructurePieceSerializationContext context, CompoundTag tag) {
        var structure = context.registryAccess().registryOrThrow(Registries.STRUCTURE).get(ResourceLocation.parse(tag.getString("id")));
        var pieces = new ArrayList<StructurePiece>();
        for (var t : tag.getList("Children", Tag.TAG_COMPOUND)) {
            var child = (CompoundTag) t;
            var type = BuiltInRegistries.STRUCTURE_PIECE.get(ResourceLocation.parse(child.getString("id")));
            if (type == null || structure == null) return null;
            pieces.add(type.load(context, child));
        }
        return new StructureStart(structure, new ChunkPos(tag.getLong("Chunk")), pieces);
    }
}

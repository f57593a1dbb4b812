/*
 * Rebuilds the missing blocks of an engineering base in the test-ground dimension around a given
 * position. The repair method scans chunks near the position for a valid engineering_base
 * structure start. It looks for a template piece named as one of three sections, then works back
 * from that section to the base origin and rotation. If the position lies inside the base's
 * rotated footprint, restoreAir merges the three section templates, places only the non-air blocks
 * whose world spots are now air, and pads under solid ground with andesite.
 */
package ccq.core.testground;

import java.io.IOException;
import java.io.InputStream;
import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class EngineeringBaseRepair {
    private EngineeringBaseRepair() {
    }

    /**
     * Returns empty when the level is not the test-ground dimension or no scanned base footprint
     * contains pos. OptionalInt.of(0) means a base was found but nothing was missing. The first
     * matching piece ends the search.
     */
    public static OptionalInt repair(ServerLevel level, BlockPos pos) throws IOException {
        if (!level.dimension().equals(TestGroundModule.DIMENSION))
            return OptionalInt.empty();

        Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .get(ResourceLocation.parse("ccq_testground:engineering_base"));
        StructurePieceSerializationContext context = StructurePieceSerializationContext.fromLevel(level);

        // Offsets from -10 to 10 give a 21 by 21 chunk grid. For example, pos x=100 is chunk 6, so
        // chunks -4 to 16 are scanned on that axis.
        for (int chunkOffsetX = -10; chunkOffsetX <= 10; chunkOffsetX++) {
            for (int chunkOffsetZ = -10; chunkOffsetZ <= 10; chunkOffsetZ++) {
                // Passing false means chunks that are not already available come back as null and
                // are skipped instead of being loaded.
                ChunkAccess chunk = level.getChunk((pos.getX() >> 4) + chunkOffsetX, (pos.getZ() >> 4) + chunkOffsetZ,
                        ChunkStatus.STRUCTURE_STARTS, false);
                if (chunk == null)
                    continue;
                StructureStart start = chunk.getStartForStructure(structure);
                if (start == null || !start.isValid())
                    continue;
                for (StructurePiece piece : start.getPieces()) {
                    if (!(piece instanceof TemplateStructurePiece))
                        continue;
                    // The template id is read from the piece's serialized tag under the key
                    // Template.
                    CompoundTag tag = piece.createTag(context);
                    String templateName = tag.getString("Template");
                    // This accepts section_0, section_1 or section_2, each with an optional
                    // rotation suffix, and skips every other piece of the structure.
                    if (!templateName.matches(
                            "ccq_testground:engineering/base/section_[0-2](_clockwise_90|_clockwise_180|_counterclockwise_90)?"))
                        continue;
                    // The single digit after the prefix is the section index, so
                    // engineering/base/section_2_clockwise_90 gives index 2.
                    int index = templateName.charAt("ccq_testground:engineering/base/section_".length()) - '0';
                    Rotation rotation = ((TemplateStructurePiece) piece).getRotation();
                    // Step back from this section to the origin of the whole base
                    BlockPos origin = ((TemplateStructurePiece) piece).templatePosition()
                            .subtract(new BlockPos(0, 0, index * EngineeringBasePlacement.SECTION_LENGTH).rotate(rotation));
                    // The far corner is the opposite corner of the WIDTH by LENGTH footprint under
                    // the same rotation. Rotated offsets can be negative, so the test below uses
                    // min and max on each axis.
                    BlockPos farCorner = origin.offset(new BlockPos(EngineeringBasePlacement.WIDTH - 1, 0, EngineeringBasePlacement.LENGTH - 1).rotate(rotation));
                    // Only X and Z are compared, so any height at a point inside the footprint
                    // counts as inside the base.
                    if (pos.getX() < Math.min(origin.getX(), farCorner.getX())
                            || pos.getX() > Math.max(origin.getX(), farCorner.getX())
                            || pos.getZ() < Math.min(origin.getZ(), farCorner.getZ())
                            || pos.getZ() > Math.max(origin.getZ(), farCorner.getZ()))
                        continue;
                    return OptionalInt.of(restoreAir(level, origin, rotation));
                }
            }
        }

        return OptionalInt.empty();
    }

    /**
     * Returns how many template blocks were placed, which is 0 when no non-air template block sits
     * over air.
     */
    private static int restoreAir(ServerLevel level, BlockPos origin, Rotation rotation) throws IOException {
        CompoundTag merged = new CompoundTag();
        ListTag palette = new ListTag();
        ListTag blocks = new ListTag();

        for (int index = 0; index < 3; index++) {
            // Each section file is loaded from structure/<id>.nbt in the ccq_testground namespace,
            // with the id taken from sectionPath for this index and rotation.
            String sectionId = EngineeringBasePlacement.sectionPath(index, rotation);
            CompoundTag section;
            try (InputStream stream = level.getServer().getResourceManager()
                    .getResourceOrThrow(ResourceLocation.fromNamespaceAndPath("ccq_testground",
                            "structure/" + sectionId + ".nbt"))
                    .open()) {
                section = NbtIo.readCompressed(stream, NbtAccounter.unlimitedHeap());
            }

            // The offset equals the palette entries merged so far, so this section's state indices
            // shift past them. If section 0 added 5 entries, state 2 in section 1 becomes 7.
            int offset = palette.size();
            ListTag sectionPalette = section.getList("palette", Tag.TAG_COMPOUND);
            sectionPalette.forEach(state -> palette.add(state.copy()));
            for (Tag blockTag : section.getList("blocks", Tag.TAG_COMPOUND)) {
                CompoundTag block = ((CompoundTag) blockTag).copy();
                int state = block.getInt("state");
                CompoundTag paletteState = sectionPalette.getCompound(state);
                // Air entries are dropped so they are never counted as missing and never overwrite
                // what is now in the world.
                if (paletteState.getString("Name").equals("minecraft:air"))
                    continue;

                block.putInt("state", state + offset);
                ListTag position = block.getList("pos", Tag.TAG_INT);
                // The z coordinate is shifted by index * SECTION_LENGTH so the three sections line
                // up end to end in one frame, matching the origin step-back in repair.
                position.set(2, IntTag.valueOf(position.getInt(2) + index * EngineeringBasePlacement.SECTION_LENGTH));
                blocks.add(block);
            }
        }

        merged.put("palette", palette);
        merged.put("blocks", blocks);
        ListTag size = new ListTag();
        size.add(IntTag.valueOf(EngineeringBasePlacement.WIDTH));
        // The merged template height is fixed at 30.
        size.add(IntTag.valueOf(30));
        size.add(IntTag.valueOf(EngineeringBasePlacement.LENGTH));
        merged.put("size", size);
        merged.put("entities", new ListTag());

        ListTag missing = new ListTag();
        // Each template-local position is rotated and offset from origin the same way as the
        // footprint. Only blocks whose world spot is air are kept, so blocks already present are
        // left as they are.
        for (Tag blockTag : merged.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) blockTag;
            ListTag position = block.getList("pos", Tag.TAG_INT);
            BlockPos blockPos = origin.offset(new BlockPos(
                    position.getInt(0), position.getInt(1), position.getInt(2)).rotate(rotation));
            if (level.getBlockState(blockPos).isAir())
                missing.add(block);
        }
        if (missing.isEmpty())
            return 0;

        // The palette stays complete, so the state indices in the filtered block list remain
        // valid.
        merged.put("blocks", missing);
        StructureTemplate template = new StructureTemplate();
        template.load(level.holderLookup(Registries.BLOCK), merged);
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setIgnoreEntities(true)
                .setKnownShape(true)
                .setLiquidSettings(LiquidSettings.IGNORE_WATERLOGGING);
        // The origin serves as both the placement position and the pivot, and the rotation matches
        // the one used to map positions above.
        template.placeInWorld(level, origin, origin, settings, level.random, Block.UPDATE_CLIENTS);
        // Fill up to three air blocks under solid ground with andesite
        for (int x = 0; x < EngineeringBasePlacement.WIDTH; x++) {
            for (int z = 0; z < EngineeringBasePlacement.LENGTH; z++) {
                BlockPos column = origin.offset(new BlockPos(x, 0, z).rotate(rotation));
                // Only the block at the origin's height in each column is tested for solidity.
                if (!level.getBlockState(column).isSolid())
                    continue;
                // The loop stops at the first non-air block, so only an unbroken gap of up to
                // three air blocks directly below is filled.
                for (int depth = 1; depth <= 3; depth++) {
                    BlockPos deepPos = column.below(depth);
                    if (!level.getBlockState(deepPos).isAir())
                        break;
                    level.setBlock(deepPos, Blocks.ANDESITE.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        // The count covers placed template blocks only, not the andesite filler.
        return missing.size();
    }
}

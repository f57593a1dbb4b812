/*
 * Places the engineering base and nuclear bunker structure templates for commands. Both place
 * methods load a template and compute its transformed bounding box. They reject the site if it
 * leaves the build height or world border, then hold region tickets on every covered chunk and
 * load those chunks. Only then do they place, and they release the tickets in a finally block. The
 * bunker path first disassembles pistons and cannon mounts and clears their areas, so a
 * re-placement starts from empty space. The base path checks bounds against one whole-base
 * template but places three section templates end to end.
 */
package ccq.core.testground;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockRotProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;

public final class EngineeringBaseCommands {
    /**
     * Tickets are ordered by the packed chunk long. The last argument is the ticket lifespan in
     * ticks.
     */
    private static final TicketType<ChunkPos> TICKET = TicketType.create("ccq_base_command", Comparator.comparingLong(ChunkPos::toLong), 200);
    /**
     * The vanilla place-template translation keys are reused, so failures read like the built-in
     * command's messages.
     */
    private static final DynamicCommandExceptionType INVALID = new DynamicCommandExceptionType(id -> Component.translatable("commands.place.template.invalid", id));
    private static final SimpleCommandExceptionType FAILED = new SimpleCommandExceptionType(Component.translatable("commands.place.template.failed"));
    private static final SimpleCommandExceptionType OUT_OF_WORLD = new SimpleCommandExceptionType(Component.translatable("argument.pos.outofworld"));

    private EngineeringBaseCommands() {
    }

    /**
     * Holds only for the two whole-base paths in the ccq_testground namespace. For example,
     * engineering/engineering_base_ruined matches, while engineering/base/section_0 does not.
     */
    public static boolean isBaseTemplate(ResourceLocation id) {
        return id.getNamespace().equals("ccq_testground") && (id.getPath().equals("engineering/engineering_base") || id.getPath().equals("engineering/engineering_base_ruined"));
    }

    public static boolean isBunkerTemplate(ResourceLocation id) {
        // Compares the full namespaced string, so a different namespace with the same path does
        // not match.
        return id.toString().equals("ccq_testground:engineering/nuclear_bunker");
    }

    /**
     * Returns 1 on success. It throws INVALID when the template is absent, OUT_OF_WORLD when the
     * site leaves the world, and FAILED when disassembly or placement fails.
     */
    public static int placeBunker(CommandSourceStack source, BlockPos position, Rotation rotation, Mirror mirror, float integrity, int seed) throws CommandSyntaxException {
        ServerLevel level = source.getLevel();
        ResourceLocation id = ResourceLocation.parse("ccq_testground:engineering/nuclear_bunker");
        StructureTemplate template = level.getStructureManager().get(id).orElseThrow(() -> INVALID.create(id.toString()));
        // Lowering the origin by 8 puts template layer y = 8 at the command's position.
        BlockPos origin = position.below(8);
        StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(rotation).setMirror(mirror).setIgnoreEntities(false).setFinalizeEntities(false).setLiquidSettings(LiquidSettings.IGNORE_WATERLOGGING);
        BoundingBox bounds = template.getBoundingBox(settings, origin);
        // The full vertical extent is tested, but the world border is checked only at the two
        // horizontal corners at origin height.
        if (bounds.minY() < level.getMinBuildHeight() || bounds.maxY() >= level.getMaxBuildHeight() || !level.getWorldBorder().isWithinBounds(new BlockPos(bounds.minX(), origin.getY(), bounds.minZ())) || !level.getWorldBorder().isWithinBounds(new BlockPos(bounds.maxX(), origin.getY(), bounds.maxZ()))) {
            throw OUT_OF_WORLD.create();
        }
        // Only chunks whose ticket was actually added are recorded, so the finally block removes
        // exactly those even if a later load throws.
        ArrayList<ChunkPos> acquired = new ArrayList<>();
        try {
            // Block to chunk coordinates use >> 4, which floors for negatives: block -1 gives
            // chunk -1 and block 31 gives chunk 1.
            for (ChunkPos chunk : ChunkPos.rangeClosed(new ChunkPos(bounds.minX() >> 4, bounds.minZ() >> 4), new ChunkPos(bounds.maxX() >> 4, bounds.maxZ() >> 4)).toList()) {
                level.getChunkSource().addRegionTicket(TICKET, chunk, 2, chunk);
                acquired.add(chunk);
                // Loading each chunk now ensures the block entity lookups and block writes below
                // act on loaded chunks.
                level.getChunk(chunk.x, chunk.z);
            }
            // Take apart existing contraptions and clear their space before the template is placed again
            for (int x : new int[]{19, 76}) for (int z : new int[]{19, 76}) {
                // At x = 19 the piston lies 6 blocks toward +x, and at x = 76 toward -x. The z
                // offset is +3 for z = 19 and -3 for z = 76. For example, corner (19, 19) gives
                // the piston at local (25, 25, 22).
                int inward = x == 19 ? 1 : -1, sign = z == 19 ? -1 : 1;
                // Local positions get the same mirror and rotation as the placement, about
                // BlockPos.ZERO, then the origin offset, so they land where the template put them.
                BlockPos piston = origin.offset(StructureTemplate.transform(new BlockPos(x + inward * 6, 25, z - sign * 3), mirror, rotation, BlockPos.ZERO));
                if (level.getBlockEntity(piston) instanceof MechanicalPistonBlockEntity pistonBe) pistonBe.disassemble();
                BlockPos a = origin.offset(StructureTemplate.transform(new BlockPos(x, 19, z - sign * 3), mirror, rotation, BlockPos.ZERO)), b = origin.offset(StructureTemplate.transform(new BlockPos(x + inward * 6, 24, z - sign * 3), mirror, rotation, BlockPos.ZERO));
                // Min and max are needed because rotation or mirroring can swap which corner is
                // smaller. The +1 makes the box cover the last block fully.
                AABB glueBox = new AABB(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()), Math.max(a.getX(), b.getX()) + 1, Math.max(a.getY(), b.getY()) + 1, Math.max(a.getZ(), b.getZ()) + 1);
                level.getEntitiesOfClass(SuperGlueEntity.class, glueBox).forEach(Entity::discard);
                // Sends the change to clients but skips neighbour shape updates while the area is
                // cleared.
                for (BlockPos clear : BlockPos.betweenClosed(Math.min(a.getX(), b.getX()), 19 + origin.getY(), Math.min(a.getZ(), b.getZ()), Math.max(a.getX(), b.getX()), 24 + origin.getY(), Math.max(a.getZ(), b.getZ()))) level.setBlock(clear, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                // The piston block itself sits at y 25, just above the cleared column, so it is
                // removed separately.
                level.setBlock(piston, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
            for (int x : new int[]{19, 76}) for (int z : new int[]{19, 76}) {
                // Each corner is checked for cannon mounts at local heights 10 and 16.
                for (int y : new int[]{10, 16}) {
                    BlockPos cannon = origin.offset(StructureTemplate.transform(new BlockPos(x, y, z), mirror, rotation, BlockPos.ZERO));
                    BlockEntity cannonBe = level.getBlockEntity(cannon);
                    // The mount is recognised by its registry id and not by class. Its disassemble
                    // method is then called reflectively.
                    if (cannonBe != null && BuiltInRegistries.BLOCK.getKey(cannonBe.getBlockState().getBlock()).toString().equals("createbigcannons:cannon_mount")) {
                        // Any reflective failure, such as a missing method or an exception thrown
                        // inside it, is reported as FAILED.
                        try { cannonBe.getClass().getMethod("disassemble").invoke(cannonBe); } catch (ReflectiveOperationException exception) { throw FAILED.create(); }
                    }
                }
                // Clears an 11 × 12 × 29 block region around each corner: x-5..x+5, y 9..20 and
                // z-14..z+14 in template space.
                BlockPos a = origin.offset(StructureTemplate.transform(new BlockPos(x - 5, 9, z - 14), mirror, rotation, BlockPos.ZERO)), b = origin.offset(StructureTemplate.transform(new BlockPos(x + 5, 20, z + 14), mirror, rotation, BlockPos.ZERO));
                for (BlockPos clear : BlockPos.betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()), Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()))) level.setBlock(clear, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
            // These eight pistons are disassembled here. Each lies inside one of the four ranges
            // cleared next, so its block is removed there.
            for (BlockPos local : List.of(new BlockPos(54, 13, 85), new BlockPos(52, 13, 79), new BlockPos(52, 13, 89), new BlockPos(52, 6, 51), new BlockPos(48, 18, 79), new BlockPos(47, 19, 79), new BlockPos(48, 18, 89), new BlockPos(47, 19, 89))) {
                BlockPos piston = origin.offset(StructureTemplate.transform(local, mirror, rotation, BlockPos.ZERO));
                if (level.getBlockEntity(piston) instanceof MechanicalPistonBlockEntity pistonBe) pistonBe.disassemble();
            }
            // Each entry is a pair of opposite template-space corners. Glue inside the box is
            // discarded before its blocks are set to air.
            for (BlockPos[] range : List.of(new BlockPos[]{new BlockPos(34, 9, 76), new BlockPos(63, 23, 79)}, new BlockPos[]{new BlockPos(34, 9, 80), new BlockPos(63, 23, 95)}, new BlockPos[]{new BlockPos(36, 2, 48), new BlockPos(59, 7, 54)}, new BlockPos[]{new BlockPos(69, 8, 17), new BlockPos(80, 12, 21)})) {
                BlockPos a = origin.offset(StructureTemplate.transform(range[0], mirror, rotation, BlockPos.ZERO)), b = origin.offset(StructureTemplate.transform(range[1], mirror, rotation, BlockPos.ZERO));
                AABB lowerBox = new AABB(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()), Math.max(a.getX(), b.getX()) + 1, Math.max(a.getY(), b.getY()) + 1, Math.max(a.getZ(), b.getZ()) + 1);
                level.getEntitiesOfClass(SuperGlueEntity.class, lowerBox).forEach(Entity::discard);
                for (BlockPos clear : BlockPos.betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()), Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()))) level.setBlock(clear, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
            // A random seeded from the command's seed makes the rot pattern repeat for the same
            // seed.
            RandomSource random = RandomSource.create(seed);
            // With integrity 1 no rot processor is added and every block is kept.
            if (integrity < 1) settings.addProcessor(new BlockRotProcessor(integrity)).setRandom(random);
            // The placement call sends block updates to clients only.
            if (!template.placeInWorld(level, origin, origin, settings, random, Block.UPDATE_CLIENTS)) throw FAILED.create();
            return 1;
        } finally {
            // Runs whether placement succeeded or threw, so no ticket outlives the command.
            for (ChunkPos chunk : acquired) level.getChunkSource().removeRegionTicket(TICKET, chunk, 2, chunk);
        }
    }

    /**
     * Returns 1 on success. The ruined variant is lowered by RUINED_GROUND_OFFSET, while the
     * intact one sits at the given position.
     */
    public static int place(CommandSourceStack source, BlockPos position, boolean ruined, Rotation rotation, Mirror mirror, float integrity, int seed) throws CommandSyntaxException {
        ServerLevel level = source.getLevel();
        StructureTemplateManager manager = level.getStructureManager();
        BlockPos origin = position.below(ruined ? EngineeringStructures.RUINED_GROUND_OFFSET : 0);
        // Template entities are kept only for the ruined variant. Known-shape placement is enabled
        // only with no mirror and integrity exactly 1.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(rotation)
                .setMirror(mirror)
                .setIgnoreEntities(!ruined)
                .setFinalizeEntities(false)
                .setLiquidSettings(LiquidSettings.IGNORE_WATERLOGGING)
                .setKnownShape(mirror == Mirror.NONE && integrity == 1);

        ResourceLocation masterId = ResourceLocation.fromNamespaceAndPath(
                "ccq_testground",
                "engineering/engineering_base" + (ruined ? "_ruined" : ""));
        // The whole-base template is used only for the bounds and chunk range; its blocks are
        // never placed here.
        StructureTemplate master = manager.get(masterId).orElseThrow(() ->
                INVALID.create(masterId.toString()));
        BoundingBox bounds = master.getBoundingBox(settings, origin);
        if (bounds.minY() < level.getMinBuildHeight()
                || bounds.maxY() >= level.getMaxBuildHeight()
                || !level.getWorldBorder().isWithinBounds(new BlockPos(bounds.minX(), origin.getY(), bounds.minZ()))
                || !level.getWorldBorder().isWithinBounds(new BlockPos(bounds.maxX(), origin.getY(), bounds.maxZ()))) {
            throw OUT_OF_WORLD.create();
        }

        // The full base is placed as three section templates laid end to end
        ArrayList<StructureTemplate> templates = new ArrayList<>();
        ArrayList<BlockPos> origins = new ArrayList<>();
        for (int index = 0; index < 3; index++) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    "ccq_testground",
                    EngineeringBasePlacement.sectionPath(index, mirror == Mirror.NONE ? rotation : Rotation.NONE, ruined));
            // All three sections are resolved before any chunk is loaded, so a missing section
            // fails without touching the world.
            templates.add(manager.get(id).orElseThrow(() -> INVALID.create(id.toString())));
            // Section origins step SECTION_LENGTH along template z under the same transform. Index
            // 2 starts from local (0, 0, 200).
            origins.add(origin.offset(StructureTemplate.transform(new BlockPos(0, 0, index * EngineeringBasePlacement.SECTION_LENGTH), mirror, rotation, BlockPos.ZERO)));
        }

        List<ChunkPos> chunks = ChunkPos.rangeClosed(
                new ChunkPos(bounds.minX() >> 4, bounds.minZ() >> 4),
                new ChunkPos(bounds.maxX() >> 4, bounds.maxZ() >> 4)).toList();
        ArrayList<ChunkPos> acquired = new ArrayList<>();
        try {
            for (ChunkPos chunk : chunks) {
                level.getChunkSource().addRegionTicket(TICKET, chunk, 2, chunk);
                acquired.add(chunk);
                level.getChunk(chunk.x, chunk.z);
            }
            RandomSource random = RandomSource.create(seed);
            if (integrity < 1) {
                settings.addProcessor(new BlockRotProcessor(integrity)).setRandom(random);
            }
            for (int index = 0; index < 3; index++) {
                // Each section gets its own copy of the settings, but all share one random, so the
                // rot sequence runs on across sections. A failure in a later section leaves
                // earlier ones placed.
                if (!templates.get(index).placeInWorld(level, origins.get(index), origin, settings.copy(), random, Block.UPDATE_CLIENTS)) {
                    throw FAILED.create();
                }
            }
            return 1;
        } finally {
            // Releases every acquired ticket even if a section failed.
            for (ChunkPos chunk : acquired) {
                level.getChunkSource().removeRegionTicket(TICKET, chunk, 2, chunk);
            }
        }
    }
}

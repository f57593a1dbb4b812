/*
 * Checks the engineering worldgen against a running test server: the structure-set placements
 * predict which chunks and sections hold a base, ruin or facility, and the generated chunks must
 * agree. Helpers resolve placements and structures from the ground level's registries and build a
 * structure start directly, so a test can try one site with any chunk generator. Further tests
 * cover sites refused by terrain or the spawn margin, foundation blocks and rotation saving in
 * pieces, and the spawn facility with its filled containers across server restarts. The last test
 * covers the placement codec's limits and the site geometry under each rotation.
 */
package ccq.core.testground;

import static ccq.core.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

/**
 * Tests reach levels and the server only through the statically imported host helpers, and every
 * placement call is given the ground level's own seed.
 */
class WorldgenTest {
    /**
     * Resolves a structure set by path in the ccq_testground namespace and casts its placement. An
     * unknown path gives null from the registry and fails on placement(); a set with another
     * placement type fails the cast.
     */
    static EngineeringBasePlacement placement(String set) throws Exception {
        return (EngineeringBasePlacement) ground().registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                .get(ResourceLocation.parse("ccq_testground:" + set)).placement();
    }

    /**
     * Looks up a structure by path in the ccq_testground namespace; an unknown path yields null
     * rather than throwing.
     */
    static Structure structure(String id) throws Exception {
        return ground().registryAccess().registryOrThrow(Registries.STRUCTURE).get(ResourceLocation.parse("ccq_testground:" + id));
    }

    /**
     * Builds a structure start for one chunk without placing it. It uses the ground level's
     * registries, random state, structure manager and seed, but the given generator, so tests can
     * swap the terrain. Every biome is accepted and the reference count starts at 0, so a refused
     * site shows only as a start that is not valid.
     */
    static StructureStart generate(Structure structure, ChunkGenerator generator, ChunkPos chunk) throws Exception {
        ServerLevel ground = ground();
        return structure.generate(ground.registryAccess(), generator, generator.getBiomeSource(), ground.getChunkSource().randomState(),
                ground.getStructureManager(), ground.getSeed(), chunk, 0, ground, biome -> true);
    }

    /**
     * Compares real generated chunks with what the placements predict for an intact base, a ruin
     * and a bunker.
     */
    @Test
    void chunkGenerationPlacesBasesRuinsAndFacilities() throws Exception {
        ServerLevel ground = ground();
        long seed = ground.getSeed();
        var intact = placement("engineering_facilities");
        // Takes section 1 of the intact site found from chunk (320, 0). That section's own chunk
        // must carry the base start.
        var section = intact.section(seed, intact.getPotentialStructureChunk(seed, 5 * 64, 0), 1);
        var piece = (TemplateStructurePiece) ground.getChunk(section.chunk().x, section.chunk().z)
                .getStartForStructure(structure("engineering_base")).getPieces().get(0);
        // The first piece sits at the section's origin(0), and its saved Template names the
        // section-1 template for that rotation.
        assertEquals(section.origin(0), piece.templatePosition());
        assertEquals("ccq_testground:" + EngineeringBasePlacement.sectionPath(1, section.rotation()), piece.createTag(
                StructurePieceSerializationContext.fromLevel(ground)).getString("Template"));

        var ruins = placement("engineering_ruins");
        // Walks cells along x at chunk z 448; sites whose variant does not match the intact
        // placement are skipped.
        for (int cell = 0; ; cell++) {
            var root = ruins.getPotentialStructureChunk(seed, cell * 64, 7 * 64);
            if (!ruins.matchesVariant(seed, root, intact)) continue;
            var ruin = ruins.section(seed, root, 0);
            var start = ground.getChunk(ruin.chunk().x, ruin.chunk().z).getStartForStructure(structure("engineering_ruins"));
            // Ruin pieces sit at origin(-12) of their section, not at origin(0) as the intact base
            // does.
            assertEquals(ruin.origin(-12), ((TemplateStructurePiece) start.getPieces().get(0)).templatePosition());
            break;
        }

        var bunker = structure("nuclear_bunker");
        // Tries chunks (cell * 48 + 20, 432) with the level's own generator and checks only the
        // first valid bunker start.
        for (int cell = 0; ; cell++) {
            var chunk = new ChunkPos(cell * 48 + 20, 9 * 48);
            var start = generate(bunker, ground.getChunkSource().getGenerator(), chunk);
            if (!start.isValid()) continue;
            BoundingBox box = start.getBoundingBox();
            // The box centre, with an inclusive max, must be within one block of the chunk middle.
            // For example, minX 100 and maxX 131 give (100 + 131 + 1) / 2 = 116. An odd width puts
            // the centre half a block off, hence the tolerance of 1.
            assertEquals(chunk.getMiddleBlockX(), (box.minX() + box.maxX() + 1) / 2, 1);
            assertEquals(chunk.getMiddleBlockZ(), (box.minZ() + box.maxZ() + 1) / 2, 1);
            assertEquals(-8, box.minY());
            break;
        }
    }

    /**
     * The same section chunk must be accepted on flat terrain and refused once the ground is
     * uneven, and facilities must keep off the spawn anchor's margin.
     */
    @Test
    void unevenGroundAndTheSpawnFacilityMarginRefuseSites() throws Exception {
        var flat = (FlatLevelSource) ground().getChunkSource().getGenerator();
        // Raises every odd x column 3 blocks above the flat height. For example, x 4 stays at the
        // base height and x 5 is 3 higher, so any site wider than one column sees uneven ground.
        ChunkGenerator bumpy = new FlatLevelSource(flat.settings()) {
            @Override
            public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
                return super.getBaseHeight(x, z, type, level, random) + (x & 1) * 3;
            }
        };
        // Section 0 of the intact site found from chunk (704, 704) serves as the one site for
        // every generator below.
        var section = placement("engineering_facilities").section(ground().getSeed(),
                placement("engineering_facilities").getPotentialStructureChunk(ground().getSeed(), 11 * 64, 11 * 64), 0);
        // Flat ground accepts the base, so the refusal on the next line comes only from the bumpy
        // heights.
        assertTrue(generate(structure("engineering_base"), flat, section.chunk()).isValid());
        assertFalse(generate(structure("engineering_base"), bumpy, section.chunk()).isValid());
        // The bunker keeps clear of base sites; a facility of another template does not.
        assertFalse(generate(structure("nuclear_bunker"), flat, section.chunk()).isValid());

        // A facility with no biomes listed and a ccq_test template id; the empty biome set does
        // not matter because generate accepts every biome.
        var plain = new EngineeringStructures.Facility(new Structure.StructureSettings(HolderSet.direct(List.of())),
                ResourceLocation.parse("ccq_test:plain"));
        assertTrue(generate(plain, flat, section.chunk()).isValid());
        assertFalse(generate(plain, bumpy, section.chunk()).isValid());
        // Centred on the anchor's chunk, a facility falls inside the 24-block margin.
        assertFalse(generate(plain, flat, new ChunkPos(SpawnFacilityAnchor.position())).isValid());
        // For this box, the anchor's area widened by 24 blocks ends at x 145: a box starting at
        // 145 overlaps, and one starting at 146 does not.
        assertTrue(SpawnFacilityAnchor.overlaps(new BoundingBox(145, 0, 0, 150, 0, 0), 24));
        assertFalse(SpawnFacilityAnchor.overlaps(new BoundingBox(146, 0, 0, 150, 0, 0), 24));
    }

    /**
     * Runs postProcess for pieces in open overworld air and checks the foundation they leave, then
     * round-trips a piece through its tag.
     */
    @Test
    void piecesPlaceFoundationsAndSaveTheirRotation() throws Exception {
        var manager = overworld().getStructureManager();
        // Over open air: three blocks of andesite under a facility, down to the ground (-61) under the abandoned one.
        for (int x : new int[]{6000, 6500}) {
            var origin = new BlockPos(x, 0, 0);
            var id = x == 6000 ? "engineering/wild_amethyst_facility" : "engineering/abandoned_facility";
            // postProcess gets a fixed random seed, a null generator and a box of exactly the
            // piece's chunk from y -64 to 319, so every foundation block falls inside it.
            new EngineeringStructures.Piece(manager, ResourceLocation.parse("ccq_testground:" + id), origin, Rotation.NONE).postProcess(overworld(),
                    overworld().structureManager(), null, RandomSource.create(1), new BoundingBox(x, -64, 0, x + 15, 319, 15), new ChunkPos(origin), origin);
            assertEquals(Blocks.ANDESITE, overworld().getBlockState(origin.below(x == 6000 ? 3 : 60)).getBlock());
            assertEquals(x == 6000 ? Blocks.AIR : Blocks.GRASS_BLOCK, overworld().getBlockState(origin.below(x == 6000 ? 4 : 61)).getBlock());
        }

        var context = StructurePieceSerializationContext.fromLevel(overworld());
        var id = ResourceLocation.parse("ccq_testground:engineering/nuclear_bunker");
        CompoundTag tag = new EngineeringStructures.Piece(manager, id, new BlockPos(7, 8, 9), Rotation.CLOCKWISE_90).createTag(context);
        // Loading through the tag constructor must keep the rotation. Saving again must give an
        // equal tag, so no saved field is lost or changed.
        var loaded = new EngineeringStructures.Piece(manager, tag);
        assertEquals(Rotation.CLOCKWISE_90, loaded.getRotation());
        assertEquals(tag, loaded.createTag(context));
    }

    /**
     * Covers the spawn facility: where it stands, which chunks reference it, what its containers
     * hold, and how later starts treat it.
     */
    @Test
    void spawnFacilityIsGeneratedOnceAroundTheSpawnAndFilled() throws Exception {
        ServerLevel ground = ground();
        BlockPos anchor = SpawnFacilityAnchor.position();
        assertEquals(overworld().getSharedSpawnPos(), anchor);
        var root = new ChunkPos(anchor);
        var start = ground.getChunk(root.x, root.z).getStartForStructure(structure("abandoned_facility"));
        BoundingBox box = start.getBoundingBox();
        // Every chunk the start's box touches must reference the root chunk. >> 4 floors block
        // coordinates to chunk coordinates: minX -40 gives chunk -3, and maxX 47 gives chunk 2.
        for (int x = box.minX() >> 4; x <= box.maxX() >> 4; x++) for (int z = box.minZ() >> 4; z <= box.maxZ() >> 4; z++) {
            assertTrue(ground.getChunk(x, z).getAllReferences().get(structure("abandoned_facility")).contains(root.toLong()));
        }

        BlockPos origin = new BlockPos(box.minX(), box.minY(), box.minZ());
        // The block entity one block in from the box's minimum corner must lack the
        // ccq_facility_loot key and hold the items themselves.
        CompoundTag storage = ground.getBlockEntity(origin.offset(1, 1, 1)).saveWithoutMetadata(ground.registryAccess());
        assertFalse(storage.contains("ccq_facility_loot"));
        // Type 10 is the NBT compound tag, so each item stack is read as a compound.
        var items = storage.getCompound("Items").getList("Items", 10);
        // The two stacks hold 64 and 36 in either order, which adds up to the StoredAmount of 100.
        assertEquals(Set.of(64, 36), Set.of(items.getCompound(0).getInt("count"), items.getCompound(1).getInt("count")));
        assertEquals(100, storage.getInt("StoredAmount"));
        assertEquals(100.0F, storage.getFloat("PercentageUsed"));
        // The tank two blocks further along x must lack ccq_facility_fuel and hold 250 or 500 of
        // diesel or gasoline in its first tank.
        CompoundTag tank = ground.getBlockEntity(origin.offset(3, 1, 1)).saveWithoutMetadata(ground.registryAccess());
        assertFalse(tank.contains("ccq_facility_fuel"));
        CompoundTag fuel = tank.getList("Tanks", 10).getCompound(0).getCompound("TankContent");
        assertTrue(Set.of("createdieselgenerators:diesel", "createdieselgenerators:gasoline").contains(fuel.getString("id")));
        assertTrue(Set.of(250, 500).contains(fuel.getInt("amount")));

        // A later start reloads the anchor and leaves the facility as it is.
        ground.setBlock(origin, Blocks.DIRT.defaultBlockState(), 3);
        // Stopping clears the anchor. The dirt block just set at the box corner reveals whether a
        // later start rebuilds the facility.
        server().stop();
        assertNull(SpawnFacilityAnchor.position());
        // server() brings up a new server, which must read back the same anchor and leave the dirt
        // in place.
        server();
        assertEquals(anchor, SpawnFacilityAnchor.position());
        assertEquals(Blocks.DIRT, ground().getBlockState(origin).getBlock());

        // A start that finds the facility not yet generated tries again and records that it is.
        server().stop();
        // Edits the facility's saved data while no server runs, so the next start reads generated
        // as false.
        var file = FMLPaths.GAMEDIR.get().resolve("world/data/ccq_abandoned_facility.dat");
        var saved = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
        saved.getCompound("data").putBoolean("generated", false);
        NbtIo.writeCompressed(saved, file);
        // One start and stop must generate the facility again and save generated as true.
        server().stop();
        assertTrue(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data").getBoolean("generated"));
    }

    /**
     * Checks which spacing and separation values the codec accepts, the site geometry and section
     * lookup under all four rotations, and the spawn placement's fixed chunk.
     */
    @Test
    void placementRulesHoldUnderEveryRotation() throws Exception {
        var codec = EngineeringBasePlacement.CODEC;
        // Each row gives spacing and separation, then 1 where decoding must succeed or 0 where it
        // must fail. Gson's lenient parser takes the unquoted keys.
        for (int[] values : new int[][]{{64, 32, 1}, {39, 32, 0}, {64, 23, 0}, {40, 40, 0}}) {
            var json = JsonParser.parseString("{spacing: " + values[0] + ", separation: " + values[1] + ", salt: 1}").getAsJsonObject();
            assertEquals(values[2] == 1, codec.decode(json).result().isPresent());
        }

        long seed = ground().getSeed();
        var intact = placement("engineering_facilities");
        var seen = EnumSet.noneOf(Rotation.class);
        // Steps site by site along x at chunk z -64 until each of the four rotations has appeared
        // at least once.
        for (int cell = 0; seen.size() < 4; cell++) {
            var root = intact.getPotentialStructureChunk(seed, cell * 64, -64);
            var first = intact.section(seed, root, 0);
            seen.add(first.rotation());
            BoundingBox bounds = intact.siteBounds(seed, root);
            boolean quarter = first.rotation() == Rotation.CLOCKWISE_90 || first.rotation() == Rotation.COUNTERCLOCKWISE_90;
            // Bounding boxes are inclusive, so 299 means 300 blocks; a quarter turn moves the long
            // side from z to x.
            assertEquals(quarter ? 299 : 119, bounds.maxX() - bounds.minX());
            assertEquals(quarter ? 119 : 299, bounds.maxZ() - bounds.minZ());
            for (int i = 0; i < 3; i++) {
                var section = intact.section(seed, root, i);
                // findSection must map each section's chunk back to that very section.
                assertEquals(section, intact.findSection(seed, section.chunk()).orElseThrow());
                // Turns the template-space point (60, 0, 50) with the section's rotation. For
                // example, CLOCKWISE_90 gives (-50, 0, 60), and the offset result must still land
                // inside the site's bounds.
                BlockPos middle = section.origin(0).offset(new BlockPos(60, 0, 50).rotate(section.rotation()));
                assertTrue(bounds.isInside(middle), section.toString());
            }
            // A ruin on the very same site always conflicts with the intact base.
            assertFalse(new EngineeringBasePlacement(64, 32, EngineeringBasePlacement.INTACT_SALT, true).matchesVariant(seed, root, intact));
        }

        var spawn = new SpawnFacilityPlacement();
        BlockPos anchor = SpawnFacilityAnchor.position();
        // Only the anchor's own chunk counts as a structure chunk; the state argument is passed as
        // null.
        assertTrue(spawn.isStructureChunk(null, anchor.getX() >> 4, anchor.getZ() >> 4));
        assertFalse(spawn.isStructureChunk(null, (anchor.getX() >> 4) + 1, anchor.getZ() >> 4));
        // Both the locate position and the potential chunk ignore the coordinates given and return
        // the anchor or its chunk.
        assertEquals(anchor, spawn.getLocatePos(new ChunkPos(0, 0)));
        assertEquals(new ChunkPos(anchor), spawn.getPotentialStructureChunk(seed, 999, 999));
    }
}

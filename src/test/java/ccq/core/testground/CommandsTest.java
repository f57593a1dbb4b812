/*
 * Exercises the engineering base commands in the testing ground and the overworld. ccqtest
 * repairbase must restore removed section blocks at permission 2, stay hidden at permission 1, and
 * report when it finds no base or cannot read a section template. /place template must lay the
 * base as three rotated sections, refuse out-of-world positions and unreadable rotations, and
 * decay the same blocks for a fixed seed wherever the base goes. The nuclear bunker must clear
 * contraptions in its volume and sit eight blocks below the given y; any other template keeps
 * vanilla's behaviour.
 */
package ccq.core.testground;

import static ccq.core.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_mount.CannonMountBlockEntity;
import rbasamoyai.createbigcannons.index.CBCBlocks;

class CommandsTest {
    /**
     * The block expected at local (5, 2, 5) of each section, in section order, where section i
     * starts i * 100 along z.
     */
    static final Block[] SECTION_BLOCKS = {Blocks.STONE, Blocks.DIRT, Blocks.BEDROCK};

    /** Section 0 of the first intact base site, scanning grid cells from (3, 3), that is or is not a half turn. */
    static EngineeringBasePlacement.Section site(boolean halfTurn) throws Exception {
        // Tries cells 3, 4, 5 and so on along the first coordinate with the second fixed at 3 *
        // 64, returning the first section 0 whose rotation matches; there is no upper bound, so
        // the loop ends only on a match.
        var placement = WorldgenTest.placement("engineering_facilities");
        for (int cell = 3; ; cell++) {
            var root = placement.getPotentialStructureChunk(ground().getSeed(), cell * 64, 3 * 64);
            var section = placement.section(ground().getSeed(), root, 0);
            if ((section.rotation() == Rotation.CLOCKWISE_180) == halfTurn) return section;
        }
    }

    static BlockPos at(EngineeringBasePlacement.Section first, int x, int y, int z) {
        // Rotates the local position about the template origin, then offsets it from section 0's
        // origin; for example (5, 2, 105) under CLOCKWISE_90 becomes (-105, 2, 5) before the
        // offset.
        return first.origin(0).offset(StructureTemplate.transform(new BlockPos(x, y, z), Mirror.NONE, first.rotation(), BlockPos.ZERO));
    }

    static String repairAs(ServerLevel level, BlockPos pos, int permission) {
        List<String> messages = new ArrayList<>();
        // A player runs the command rather than the console, so it executes at the player's
        // position and permission, and its replies collect in messages, joined by "|" for a single
        // comparison.
        ServerPlayer player = player(level, Vec3.atBottomCenterOf(pos), messages);
        player.setPermissionLevel(permission);
        level.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), "ccqtest repairbase");
        // Discarded so the player does not stay in the shared level for later checks.
        player.discard();
        return String.join("|", messages);
    }

    static void air(BlockPos pos) throws Exception {
        ground().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Test
    void repairRestoresRemovedBlocksFromTheSections() throws Exception {
        var first = site(false);
        var bounds = WorldgenTest.placement("engineering_facilities").siteBounds(ground().getSeed(), first.root());
        // Loads every chunk the site touches (block coordinate >> 4 gives the chunk), so the base
        // is generated before any of its blocks are changed.
        for (int x = bounds.minX() >> 4; x <= bounds.maxX() >> 4; x++) for (int z = bounds.minZ() >> 4; z <= bounds.maxZ() >> 4; z++) ground().getChunk(x, z);
        // Clears local (5, 2, 5), (5, 2, 105) and (5, 2, 205), one block in each section.
        for (int i = 0; i < 3; i++) air(at(first, 5, 2, 5 + i * 100));
        // A block that is changed rather than removed; the repair must leave it as grass, and it
        // is not part of the count of 3.
        ground().setBlock(at(first, 119, 0, 99), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        // Clears two blocks below the origin; afterwards (0, -2, 0) must be andesite and (0, -3,
        // 0), which was never touched, still dirt.
        air(at(first, 0, -1, 0));
        air(at(first, 0, -2, 0));

        // At permission 1 the command is not offered, so the dispatcher answers with its
        // unknown-command text; at 2 it runs.
        assertTrue(repairAs(ground(), at(first, 60, 1, 150), 1).startsWith("Unknown or incomplete command"));
        assertEquals("Restored 3 blocks of the engineering base.", repairAs(ground(), at(first, 60, 1, 150), 2));
        // Each section's palette comes after the ones before it, so each keeps its own block.
        for (int i = 0; i < 3; i++) assertSame(SECTION_BLOCKS[i], ground().getBlockState(at(first, 5, 2, 5 + i * 100)).getBlock());
        assertSame(Blocks.GRASS_BLOCK, ground().getBlockState(at(first, 119, 0, 99)).getBlock());
        assertSame(Blocks.ANDESITE, ground().getBlockState(at(first, 0, -2, 0)).getBlock());
        assertSame(Blocks.DIRT, ground().getBlockState(at(first, 0, -3, 0)).getBlock());

        // A spot 30 blocks outside the site, or the right spot but in the overworld, finds no
        // base.
        assertEquals("No engineering base found here.", repairAs(ground(), at(first, -30, 1, -30), 2));
        assertEquals("No engineering base found here.", repairAs(overworld(), at(first, 60, 1, 150), 2));
        // The test data's section_1_clockwise_180 is unreadable.
        var broken = site(true);
        // The half-turned site's chunk is loaded first, so the base exists there before the repair
        // is asked.
        ground().getChunk(broken.chunk().x, broken.chunk().z);
        assertEquals("Cannot read the engineering base templates; see the log.", repairAs(ground(), at(broken, 60, 1, 50), 2));
    }

    @Test
    void placeLaysTheBaseAsThreeSectionsAndChecksItsBounds() throws Exception {
        List<String> out = new ArrayList<>();
        String place = "place template ccq_testground:engineering/engineering_base";
        assertEquals(1, command(overworld(), Vec3.ZERO, 2, out, place + " 3000 -60 0 clockwise_90"));
        for (int i = 0; i < 3; i++) {
            // BlockPos.rotate with CLOCKWISE_90 maps (5, 2, 5 + 100i) to (-5 - 100i, 2, 5), so the
            // sections run toward negative x from 3000.
            BlockPos pos = new BlockPos(3000, -60, 0).offset(new BlockPos(5, 2, 5 + i * 100).rotate(Rotation.CLOCKWISE_90));
            assertSame(SECTION_BLOCKS[i], overworld().getBlockState(pos).getBlock());
        }
        assertEquals(1, command(overworld(), Vec3.ZERO, 2, out, place + "_ruined 3200 -40 0"));
        // The ruined base placed at y -40 must put stone at y -52 and leave three entities in the
        // box over its length.
        assertSame(Blocks.STONE, overworld().getBlockState(new BlockPos(3200, -52, 0)).getBlock());
        assertEquals(3, overworld().getEntitiesOfClass(Entity.class, new AABB(3200, -52, 0, 3202, -50, 300)).size());

        out.clear();
        // y 300 is above the build limit, and the ruined counterclockwise_90 section resolves to a
        // template id the server rejects, so both commands fail with exactly these two lines.
        command(overworld(), Vec3.ZERO, 2, out, place + " 3000 300 0");
        command(overworld(), Vec3.ZERO, 2, out, place + "_ruined 3000 -40 500 counterclockwise_90");
        assertEquals(List.of("That position is out of this world!",
                "Invalid template id \"ccq_testground:engineering/ruined_base/section_1_counterclockwise_90\""), out);

        // The same seed decays the same blocks wherever the base goes.
        for (int x : new int[]{3400, 3600}) command(overworld(), Vec3.ZERO, 2, out, place + " " + x + " -60 0 none none 0.5 7");
        int kept = 0;
        // Nine probes, each section's near corner, far corner and (5, 2, 5): the copies at x 3400
        // and 3600 must agree on every probe, and partial decay means 1 to 8 of them survive.
        for (int i = 0; i < 3; i++) for (var local : new BlockPos[]{new BlockPos(0, 0, i * 100), new BlockPos(119, 0, 99 + i * 100), new BlockPos(5, 2, 5 + i * 100)}) {
            boolean first = !overworld().getBlockState(new BlockPos(3400, -60, 0).offset(local)).isAir();
            assertEquals(first, !overworld().getBlockState(new BlockPos(3600, -60, 0).offset(local)).isAir());
            if (first) kept++;
        }
        assertTrue(kept > 0 && kept < 9, "decay kept " + kept);
    }

    @Test
    void bunkerClearsItsContraptionsAndSitsEightLower() throws Exception {
        ServerLevel level = overworld();
        BlockPos origin = new BlockPos(4000, -60, 0);
        // A piston holding dirt at (30, 25, 30) and, below, a cannon mount holding dirt at (40,
        // 10, 40) sit inside the bunker's volume; afterwards both blocks are air and their held
        // dirt stands in the world.
        level.setBlock(origin.offset(25, 25, 22), AllBlocks.MECHANICAL_PISTON.defaultBlockState(), Block.UPDATE_ALL);
        ((MechanicalPistonBlockEntity) level.getBlockEntity(origin.offset(25, 25, 22))).held.put(origin.offset(30, 25, 30), Blocks.DIRT.defaultBlockState());
        level.setBlock(origin.offset(19, 10, 19), CBCBlocks.CANNON_MOUNT.defaultBlockState(), Block.UPDATE_ALL);
        ((CannonMountBlockEntity) level.getBlockEntity(origin.offset(19, 10, 19))).cannon.put(origin.offset(40, 10, 40), Blocks.DIRT.defaultBlockState());
        // At world (4020, -40, 22), that is local (20, 20, 22), the glue lies inside the volume
        // and must be killed.
        var glue = new SuperGlueEntity(level, new AABB(4020, -40, 22, 4021, -39, 23));
        level.addFreshEntity(glue);
        // Two stone blocks where the bunker must leave air.
        level.setBlock(origin.offset(40, 10, 77), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(origin.offset(20, 21, 22), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);

        // Placed at y -52, the bunker is expected to start at y -60, eight lower, which is why
        // origin uses -60 and stone is found at origin itself.
        assertEquals(1, command(level, Vec3.ZERO, 2, new ArrayList<>(), "place template ccq_testground:engineering/nuclear_bunker 4000 -52 0"));
        assertSame(Blocks.DIRT, level.getBlockState(origin.offset(30, 25, 30)).getBlock());
        assertSame(Blocks.DIRT, level.getBlockState(origin.offset(40, 10, 40)).getBlock());
        for (var cleared : new BlockPos[]{origin.offset(25, 25, 22), origin.offset(19, 10, 19), origin.offset(40, 10, 77), origin.offset(20, 21, 22)}) {
            assertTrue(level.getBlockState(cleared).isAir(), cleared.toString());
        }
        assertFalse(glue.isAlive());
        assertSame(Blocks.STONE, level.getBlockState(origin).getBlock());
    }

    @Test
    void otherTemplatesPlaceAsVanillaDoes() throws Exception {
        List<String> out = new ArrayList<>();
        assertEquals(1, command(overworld(), Vec3.ZERO, 2, out, "place template ccq_test:plain 4500 -60 0"));
        assertSame(Blocks.STONE, overworld().getBlockState(new BlockPos(4501, -59, 1)).getBlock());
        assertEquals(List.of("Loaded template \"ccq_test:plain\" at 4500, -60, 0"), out);
        // The checks look at the namespace as well as the path, and a ruined bunker id is not a
        // bunker template, so both ids stay on vanilla's path.
        assertFalse(EngineeringBaseCommands.isBaseTemplate(ResourceLocation.parse("minecraft:engineering/engineering_base")));
        assertFalse(EngineeringBaseCommands.isBunkerTemplate(ResourceLocation.parse("ccq_testground:engineering/nuclear_bunker_ruined")));
    }
}

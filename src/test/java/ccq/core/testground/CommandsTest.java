package ccq.core.testground;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ccq.core.TestHost;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.cannon_mount.CannonMountBlockEntity;
import rbasamoyai.createbigcannons.index.CBCBlocks;

class CommandsTest {
    static final Block[] SECTION_BLOCKS = {Blocks.STONE, Blocks.DIRT, Blocks.BEDROCK};

    /** The first intact base site, scanning grid cells from (3, 3), whose rotation the test wants. */
    static EngineeringBasePlacement.Section site(ServerLevel ground, boolean halfTurn) {
        var placement = (EngineeringBasePlacement) ground.registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                .get(ResourceLocation.parse("ccq_testground:engineering_facilities")).placement();
        for (int cell = 3; ; cell++) {
            var root = placement.getPotentialStructureChunk(ground.getSeed(), cell * placement.spacing(), 3 * placement.spacing());
            var section = placement.section(ground.getSeed(), root, 0);
            if ((section.rotation() == Rotation.CLOCKWISE_180) == halfTurn) return section;
        }
    }

    static BlockPos at(EngineeringBasePlacement.Section first, int x, int y, int z) {
        return first.origin(0).offset(StructureTemplate.transform(new BlockPos(x, y, z), Mirror.NONE, first.rotation(), BlockPos.ZERO));
    }

    static String repairAs(ServerLevel level, BlockPos pos, int permission) {
        List<String> messages = new ArrayList<>();
        ServerPlayer player = TestHost.player(level, Vec3.atBottomCenterOf(pos), messages);
        player.setPermissionLevel(permission);
        level.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), "ccqtest repairbase");
        player.discard();
        return String.join("|", messages);
    }

    @Test
    void repairRestoresRemovedBlocksFromTheSections() throws Exception {
        ServerLevel ground = TestHost.server().getLevel(TestGroundModule.DIMENSION);
        var first = site(ground, false);
        var placement = (EngineeringBasePlacement) ground.registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                .get(ResourceLocation.parse("ccq_testground:engineering_facilities")).placement();
        BoundingBox bounds = placement.siteBounds(ground.getSeed(), first.root());
        for (int x = bounds.minX() >> 4; x <= bounds.maxX() >> 4; x++) for (int z = bounds.minZ() >> 4; z <= bounds.maxZ() >> 4; z++) ground.getChunk(x, z);

        for (int i = 0; i < 3; i++) ground.setBlock(at(first, 5, 2, 5 + i * 100), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        ground.setBlock(at(first, 119, 0, 99), Blocks.GRASS_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
        ground.setBlock(at(first, 0, -1, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        ground.setBlock(at(first, 0, -2, 0), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);

        assertTrue(repairAs(ground, at(first, 60, 1, 150), 1).startsWith("Unknown or incomplete command"));
        assertEquals("Restored 3 blocks of the engineering base.", repairAs(ground, at(first, 60, 1, 150), 2));
        // Each section's palette comes after the ones before it, so each keeps its own block.
        for (int i = 0; i < 3; i++) assertSame(SECTION_BLOCKS[i], ground.getBlockState(at(first, 5, 2, 5 + i * 100)).getBlock());
        assertSame(Blocks.GRASS_BLOCK, ground.getBlockState(at(first, 119, 0, 99)).getBlock());
        assertSame(Blocks.ANDESITE, ground.getBlockState(at(first, 0, -1, 0)).getBlock());
        assertSame(Blocks.ANDESITE, ground.getBlockState(at(first, 0, -2, 0)).getBlock());

        assertEquals("No engineering base found here.", repairAs(ground, at(first, -30, 1, -30), 2));
        assertEquals("No engineering base found here.", repairAs(TestHost.server().overworld(), at(first, 60, 1, 150), 2));

        // The test data's section_1_clockwise_180 is unreadable.
        var broken = site(ground, true);
        ground.getChunk(broken.chunk().x, broken.chunk().z);
        assertEquals("Cannot read the engineering base templates; see the log.", repairAs(ground, at(broken, 60, 1, 50), 2));
    }

    @Test
    void placeLaysTheBaseAsThreeSectionsAndChecksItsBounds() throws Exception {
        ServerLevel level = TestHost.server().overworld();
        List<String> out = new ArrayList<>();
        assertEquals(1, TestHost.command(level, Vec3.ZERO, 2, out, "place template ccq_testground:engineering/engineering_base 3000 -60 0 clockwise_90"));
        for (int i = 0; i < 3; i++) {
            BlockPos pos = new BlockPos(3000, -60, 0).offset(new BlockPos(5, 2, 5 + i * 100).rotate(Rotation.CLOCKWISE_90));
            assertSame(SECTION_BLOCKS[i], level.getBlockState(pos).getBlock());
        }

        assertEquals(1, TestHost.command(level, Vec3.ZERO, 2, out, "place template ccq_testground:engineering/engineering_base_ruined 3200 -40 0"));
        assertSame(Blocks.STONE, level.getBlockState(new BlockPos(3200, -52, 0)).getBlock());
        assertEquals(3, level.getEntitiesOfClass(Entity.class, new AABB(3200, -52, 0, 3202, -50, 300)).size());

        out.clear();
        TestHost.command(level, Vec3.ZERO, 2, out, "place template ccq_testground:engineering/engineering_base 3000 300 0");
        TestHost.command(level, Vec3.ZERO, 2, out, "place template ccq_testground:engineering/engineering_base_ruined 3000 -40 500 counterclockwise_90");
        assertEquals(List.of("That position is out of this world!",
                "Invalid template id \"ccq_testground:engineering/ruined_base/section_1_counterclockwise_90\""), out);

        // The same seed decays the same blocks wherever the base goes.
        for (int x : new int[]{3400, 3600}) {
            TestHost.command(level, Vec3.ZERO, 2, out, "place template ccq_testground:engineering/engineering_base " + x + " -60 0 none none 0.5 7");
        }
        int kept = 0;
        for (int i = 0; i < 3; i++) for (BlockPos local : new BlockPos[]{new BlockPos(0, 0, i * 100), new BlockPos(119, 0, 99 + i * 100), new BlockPos(5, 2, 5 + i * 100)}) {
            boolean first = !level.getBlockState(new BlockPos(3400, -60, 0).offset(local)).isAir();
            assertEquals(first, !level.getBlockState(new BlockPos(3600, -60, 0).offset(local)).isAir());
            if (first) kept++;
        }
        assertTrue(kept > 0 && kept < 9, "decay kept " + kept);
    }

    @Test
    void bunkerClearsItsContraptionsAndSitsEightLower() throws Exception {
        ServerLevel level = TestHost.server().overworld();
        BlockPos origin = new BlockPos(4000, -60, 0);
        level.setBlock(origin.offset(25, 25, 22), AllBlocks.MECHANICAL_PISTON.defaultBlockState(), Block.UPDATE_ALL);
        ((MechanicalPistonBlockEntity) level.getBlockEntity(origin.offset(25, 25, 22))).held.put(origin.offset(30, 25, 30), Blocks.DIRT.defaultBlockState());
        level.setBlock(origin.offset(19, 10, 19), CBCBlocks.CANNON_MOUNT.defaultBlockState(), Block.UPDATE_ALL);
        ((CannonMountBlockEntity) level.getBlockEntity(origin.offset(19, 10, 19))).cannon.put(origin.offset(40, 10, 40), Blocks.DIRT.defaultBlockState());
        SuperGlueEntity glue = new SuperGlueEntity(level, new AABB(4020, -40, 22, 4021, -39, 23));
        level.addFreshEntity(glue);
        level.setBlock(origin.offset(40, 10, 77), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(origin.offset(20, 21, 22), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);

        assertEquals(1, TestHost.command(level, Vec3.ZERO, 2, new ArrayList<>(), "place template ccq_testground:engineering/nuclear_bunker 4000 -52 0"));
        assertSame(Blocks.DIRT, level.getBlockState(origin.offset(30, 25, 30)).getBlock());
        assertSame(Blocks.DIRT, level.getBlockState(origin.offset(40, 10, 40)).getBlock());
        for (BlockPos cleared : new BlockPos[]{origin.offset(25, 25, 22), origin.offset(19, 10, 19), origin.offset(40, 10, 77), origin.offset(20, 21, 22)}) {
            assertTrue(level.getBlockState(cleared).isAir(), cleared.toString());
        }
        assertFalse(glue.isAlive());
        assertSame(Blocks.STONE, level.getBlockState(origin).getBlock());
    }

    @Test
    void otherTemplatesPlaceAsVanillaDoes() throws Exception {
        ServerLevel level = TestHost.server().overworld();
        List<String> out = new ArrayList<>();
        assertEquals(1, TestHost.command(level, Vec3.ZERO, 2, out, "place template ccq_test:plain 4500 -60 0"));
        assertSame(Blocks.STONE, level.getBlockState(new BlockPos(4501, -59, 1)).getBlock());
        assertEquals(List.of("Loaded template \"ccq_test:plain\" at 4500, -60, 0"), out);
        assertFalse(EngineeringBaseCommands.isBaseTemplate(ResourceLocation.parse("ccq_testground:engineering/nuclear_bunker")));
        assertFalse(EngineeringBaseCommands.isBaseTemplate(ResourceLocation.parse("minecraft:engineering/engineering_base")));
        assertTrue(EngineeringBaseCommands.isBaseTemplate(ResourceLocation.parse("ccq_testground:engineering/engineering_base_ruined")));
        assertFalse(EngineeringBaseCommands.isBunkerTemplate(ResourceLocation.parse("ccq_testground:engineering/nuclear_bunker_ruined")));
    }
}

package ccq.core.testground;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ccq.core.TestHost;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.contraption.train.PortalTrackProvider;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PortalTest {
    static final Block IRON = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("create:industrial_iron_block"));

    /** An empty industrial iron frame whose interior starts at origin. */
    static PortalFrame frame(ServerLevel level, BlockPos origin, Direction.Axis axis, int width, int height) {
        var frame = new PortalFrame(origin, axis, width, height);
        for (int x = -1; x <= width; x++) for (int y = -1; y <= height; y++) {
            boolean rim = x == -1 || x == width || y == -1 || y == height;
            level.setBlock(frame.at(x, y), (rim ? IRON : Blocks.AIR).defaultBlockState(), Block.UPDATE_ALL);
        }
        return frame;
    }

    static Vec3 centre(PortalFrame frame) {
        return Vec3.atBottomCenterOf(frame.origin()).add(frame.right().getStepX() * (frame.width() - 1) / 2.0, 0,
                frame.right().getStepZ() * (frame.width() - 1) / 2.0);
    }

    static ServerLevel testingGround() throws Exception {
        return TestHost.server().getLevel(TestGroundModule.DIMENSION);
    }

    @Test
    void wrenchActivatesOnlyWholeFrames() throws Exception {
        ServerLevel level = TestHost.server().overworld();
        var frame = frame(level, new BlockPos(900, -59, 0), Direction.Axis.Z, 3, 4);
        var player = TestHost.player(level, new Vec3(900, -59, -3), new ArrayList<>());
        BlockPos rim = frame.at(0, -1);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT));
        assertEquals(InteractionResult.PASS, player.useItemOn(rim, Direction.UP));
        assertTrue(level.getBlockState(frame.origin()).isAir());

        // The test data tags sticks as c:tools/wrench.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        level.setBlock(frame.at(frame.width(), 2), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(InteractionResult.PASS, player.useItemOn(rim, Direction.UP));
        assertTrue(level.getBlockState(frame.origin()).isAir());

        level.setBlock(frame.at(frame.width(), 2), IRON.defaultBlockState(), Block.UPDATE_ALL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllBlocks.WRENCH));
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(rim, Direction.UP));
        assertTrue(frame.isComplete(level));
        assertEquals(Direction.Axis.Z, level.getBlockState(frame.at(2, 3)).getValue(EngineeringPortalBlock.AXIS));
        player.discard();
    }

    @Test
    void playersAndMobsTravelBothWaysAndTheLinkSurvivesARestart() throws Exception {
        MinecraftServer server = TestHost.server();
        ServerLevel overworld = server.overworld();
        var source = frame(overworld, new BlockPos(1000, -59, 0), Direction.Axis.X, 2, 3);
        source.fill(overworld);
        var player = TestHost.player(overworld, centre(source), new ArrayList<>());
        TestHost.tick(1);

        ServerLevel ground = testingGround();
        assertSame(ground, player.level());
        var exit = PortalFrame.find(ground, BlockPos.containing(player.position()), Direction.Axis.X);
        assertEquals(new BlockPos(1000, 1, 0), exit.origin());
        assertEquals(centre(exit).add(0, 0.05, 0), player.position());
        assertSame(IRON, ground.getBlockState(exit.at(0, -1)).getBlock());
        var from = new PortalLinks.Endpoint(Level.OVERWORLD, source.origin());
        var to = new PortalLinks.Endpoint(TestGroundModule.DIMENSION, exit.origin());
        assertEquals(to, PortalLinks.get(server).target(from));
        assertEquals(from, PortalLinks.get(server).target(to));

        // Standing in the exit keeps the cooldown up; stepping out and back in travels home.
        TestHost.tick(20);
        assertSame(ground, player.level());
        player.setPos(1001, 1, 5);
        TestHost.tick(11);
        player.setPos(centre(exit).x, 1, 0.5);
        TestHost.tick(1);
        assertSame(overworld, player.level());
        assertEquals(centre(source).add(0, 0.05, 0), player.position());
        player.discard();

        Entity pig = new Entity(EntityType.PIG, overworld);
        pig.setPos(centre(source).x, -59, 0.5);
        overworld.addFreshEntity(pig);
        TestHost.tick(1);
        assertSame(ground, pig.level());
        pig.discard();

        server = TestHost.restart();
        assertEquals(to, PortalLinks.get(server).target(from));
    }

    @Test
    void blockedAndFailedExitsTellThePlayerAndNobodyMoves() throws Exception {
        ServerLevel overworld = TestHost.server().overworld();
        List<String> messages = new ArrayList<>();
        var blocked = frame(overworld, new BlockPos(1100, -59, 0), Direction.Axis.X, 2, 3);
        blocked.fill(overworld);
        ServerPlayer wide = new ServerPlayer(overworld, "wide") {
            @Override public void sendSystemMessage(net.minecraft.network.chat.Component message) { messages.add(message.getString()); }
            @Override public AABB getBoundingBox() {
                AABB box = super.getBoundingBox();
                return new AABB(box.minX - 1.5, box.minY, box.minZ, box.maxX + 1.5, box.maxY, box.maxZ);
            }
        };
        wide.setPos(centre(blocked).x, -59, 0.5);
        overworld.addFreshEntity(wide);
        TestHost.tick(1);
        assertSame(overworld, wide.level());
        assertEquals(List.of("The exit portal is blocked."), messages);
        wide.discard();

        messages.clear();
        var failed = frame(overworld, new BlockPos(1200, -59, 0), Direction.Axis.X, 2, 3);
        failed.fill(overworld);
        testingGround().getWorldBorder().setSize(4);
        try {
            var player = TestHost.player(overworld, centre(failed), messages);
            TestHost.tick(1);
            assertSame(overworld, player.level());
            player.discard();
        } finally {
            testingGround().getWorldBorder().setSize(5.9999968E7);
        }
        assertEquals(List.of("The portal finds no place for an exit frame."), messages);
    }

    @Test
    void breakingTheFrameRemovesThePortal() throws Exception {
        ServerLevel level = TestHost.server().overworld();
        var frame = frame(level, new BlockPos(1300, -59, 0), Direction.Axis.X, 3, 3);
        frame.fill(level);
        level.destroyBlock(frame.at(-1, 1), false);
        for (int x = 0; x < 3; x++) for (int y = 0; y < 3; y++) assertTrue(level.getBlockState(frame.at(x, y)).isAir());
    }

    @Test
    void trainsCrossToTheSameSlotOfTheLinkedFrame() throws Exception {
        MinecraftServer server = TestHost.server();
        ServerLevel overworld = server.overworld();
        var source = frame(overworld, new BlockPos(1400, -59, 0), Direction.Axis.X, 4, 3);
        source.fill(overworld);
        var target = frame(testingGround(), new BlockPos(1400, 1, 50), Direction.Axis.Z, 2, 3);
        target.fill(testingGround());
        PortalLinks.get(server).pair(new PortalLinks.Endpoint(Level.OVERWORLD, source.origin()),
                new PortalLinks.Endpoint(TestGroundModule.DIMENSION, target.origin()));

        var exit = PortalTrackProvider.getOtherSide(overworld, new BlockFace(source.at(1, 0).relative(Direction.NORTH), Direction.SOUTH));
        assertSame(testingGround(), exit.level());
        // The target frame is turned a quarter, so the train leaves across its plane.
        assertEquals(new BlockFace(target.at(1, 0).relative(Direction.WEST), Direction.EAST), exit.face());

        assertNull(PortalTrackProvider.getOtherSide(overworld, new BlockFace(source.at(1, 0).below(), Direction.UP)));
        assertNull(PortalTrackProvider.getOtherSide(overworld, new BlockFace(source.at(0, 0), Direction.EAST)));
        assertNull(PortalTrackProvider.getOtherSide(overworld, new BlockFace(source.at(3, 0).relative(Direction.NORTH), Direction.SOUTH)));
        assertNull(TrainPortalCompat.findExit(overworld, new BlockFace(new BlockPos(1400, -59, -5), Direction.SOUTH)));
    }

    @Test
    void findChecksSizeRimAndAxis() throws Exception {
        ServerLevel level = TestHost.server().overworld();
        assertNull(PortalFrame.find(level, frame(level, new BlockPos(1500, -59, 0), Direction.Axis.X, 1, 3).origin(), Direction.Axis.X));
        assertNotNull(PortalFrame.find(level, frame(level, new BlockPos(1500, -59, 10), Direction.Axis.X, 21, 21).origin(), Direction.Axis.X));
        assertNull(PortalFrame.find(level, frame(level, new BlockPos(1500, -59, 20), Direction.Axis.X, 22, 3).origin(), Direction.Axis.X));
        assertNull(PortalFrame.find(level, frame(level, new BlockPos(1500, -59, 30), Direction.Axis.X, 2, 2).origin(), Direction.Axis.X));

        var holed = frame(level, new BlockPos(1500, -59, 40), Direction.Axis.X, 3, 3);
        level.setBlock(holed.at(2, -1), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertNull(PortalFrame.find(level, holed.origin(), Direction.Axis.X));

        var alongZ = frame(level, new BlockPos(1550, -59, 0), Direction.Axis.Z, 2, 3);
        assertNull(PortalFrame.find(level, alongZ.at(1, 1), Direction.Axis.X));
        assertEquals(alongZ, PortalFrame.find(level, alongZ.at(1, 1), Direction.Axis.Z));
    }

    @Test
    void exitsStayInsideBorderAndHeightOrGetASealedPlatform() throws Exception {
        ServerLevel ground = testingGround();
        var source = new PortalFrame(BlockPos.ZERO, Direction.Axis.X, 2, 3);
        ground.getWorldBorder().setSize(64);
        try {
            var clamped = PortalExitBuilder.create(ground, new BlockPos(5000, 900, -5000), source);
            assertEquals(new BlockPos(28, 1, -30), clamped.origin());
        } finally {
            ground.getWorldBorder().setSize(5.9999968E7);
        }

        for (int x = 1970; x <= 2030; x++) for (int z = 1970; z <= 2030; z++) {
            ground.setBlock(new BlockPos(x, 1, z), Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        }
        ground.setBlock(new BlockPos(1998, 71, 2000), Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        var emergency = PortalExitBuilder.create(ground, new BlockPos(2000, 1, 2000), source);
        assertEquals(new BlockPos(2000, 70, 2000), emergency.origin());
        assertTrue(emergency.isComplete(ground));
        assertSame(IRON, ground.getBlockState(emergency.at(0, -1)).getBlock());
        assertSame(IRON, ground.getBlockState(new BlockPos(1998, 71, 2000)).getBlock());
    }

    @Test
    void linksRepairBothEndsAndReloadSymmetric() throws Exception {
        var a = new PortalLinks.Endpoint(Level.OVERWORLD, new BlockPos(1, 2, 3));
        var b = new PortalLinks.Endpoint(TestGroundModule.DIMENSION, new BlockPos(4, 5, 6));
        var c = new PortalLinks.Endpoint(TestGroundModule.DIMENSION, new BlockPos(7, 8, 9));
        var links = new PortalLinks();
        links.pair(a, b);
        links.pair(a, c);
        assertNull(links.target(b));
        assertEquals(a, links.target(c));

        var loaded = PortalLinks.load(links.save(new CompoundTag(), TestHost.server().registryAccess()), TestHost.server().registryAccess());
        assertEquals(c, loaded.target(a));
        assertEquals(a, loaded.target(c));
        assertNull(loaded.target(b));
    }
}

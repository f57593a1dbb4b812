/*
 * Builds industrial iron frames straight into the levels and checks the portal end to end. Wrench
 * activation needs a whole rim. Players and mobs travel both ways, with a cooldown that stops them
 * bouncing back out, and the link survives a restart. Blocked and roomless exits only send a
 * message, and breaking the rim removes the portal. Trains cross through Create's portal track
 * hook to the matching slot. The tests also cover the size and axis rules of PortalFrame.find,
 * where exits are built, and how PortalLinks replaces and reloads pairs. Every test uses its own
 * coordinates on the shared server so frames never overlap.
 */
package ccq.core.testground;

import static ccq.core.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.contraption.train.PortalTrackProvider;

import java.util.*;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.*;
import net.minecraft.core.Direction.Axis;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

class PortalTest {
    static final Block IRON = AllBlocks.INDUSTRIAL_IRON_BLOCK;

    /** An empty industrial iron frame whose interior starts at origin. */
    static PortalFrame frame(ServerLevel level, BlockPos origin, Axis axis, int width, int height) {
        // Interior positions run 0 to width - 1 and 0 to height - 1 from origin, so the rim is the
        // ring at -1 and at width or height; a 2 by 3 frame gets 14 iron blocks around six air
        // blocks.
        var frame = new PortalFrame(origin, axis, width, height);
        for (int x = -1; x <= width; x++) for (int y = -1; y <= height; y++) {
            boolean rim = x == -1 || x == width || y == -1 || y == height;
            level.setBlock(frame.at(x, y), (rim ? IRON : Blocks.AIR).defaultBlockState(), Block.UPDATE_ALL);
        }
        return frame;
    }

    static PortalFrame portal(ServerLevel level, BlockPos origin, Axis axis, int width) {
        var frame = frame(level, origin, axis, width, 3);
        // Fills the interior with portal blocks, as an activated frame would have.
        frame.fill(level);
        return frame;
    }

    static Vec3 centre(PortalFrame frame) {
        // For width 2 this adds 0.5 along right's x step, landing between the two portal columns;
        // only the x step is used, so a frame along z keeps origin's column.
        return Vec3.atBottomCenterOf(frame.origin()).add((frame.width() - 1) / 2.0 * frame.right().getStepX(), 0, 0);
    }

    @Test
    void wrenchActivatesOnlyWholeFrames() throws Exception {
        var frame = frame(overworld(), new BlockPos(900, -59, 0), Axis.Z, 3, 4);
        var player = player(overworld(), Vec3.ZERO, new ArrayList<>());
        BlockPos rim = frame.at(0, -1);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIRT));
        // Dirt is no wrench, so using it on the rim does nothing.
        assertEquals(InteractionResult.PASS, player.useItemOn(rim, Direction.UP));
        // The test data tags sticks as c:tools/wrench.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        // (3, 2) lies on the right-hand rim column of this 3-wide frame; with it gone the wrench
        // passes and no portal appears at origin.
        overworld().setBlock(frame.at(3, 2), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(InteractionResult.PASS, player.useItemOn(rim, Direction.UP));
        assertTrue(overworld().getBlockState(frame.origin()).isAir());

        overworld().setBlock(frame.at(3, 2), IRON.defaultBlockState(), Block.UPDATE_ALL);
        // With the rim whole again, the same stick succeeds and fills the frame.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(rim, Direction.UP));
        assertTrue(frame.isComplete(overworld()));
        frame = frame(overworld(), new BlockPos(900, -59, 10), Axis.X, 2, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllBlocks.WRENCH));
        // Create's own wrench works as well, here on a 2 by 3 frame along x.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(frame.at(0, -1), Direction.UP));
        assertTrue(frame.isComplete(overworld()));
        player.discard();
    }

    @Test
    void playersAndMobsTravelBothWaysAndTheLinkSurvivesARestart() throws Exception {
        var source = portal(overworld(), new BlockPos(1000, -59, 0), Axis.X, 2);
        var player = player(overworld(), centre(source), new ArrayList<>());
        // The player spawns inside the portal, so the contact in this single tick already sends
        // them across.
        tick(1);
        assertSame(ground(), player.level());
        var exit = PortalFrame.find(ground(), BlockPos.containing(player.position()), Axis.X);
        // With no frame at the target yet, one is built at the same x and z with y set to 1, and
        // the player lands 0.05 above its centre.
        assertEquals(new BlockPos(1000, 1, 0), exit.origin());
        assertEquals(centre(exit).add(0, 0.05, 0), player.position());
        assertSame(IRON, ground().getBlockState(exit.at(0, -1)).getBlock());
        var from = new PortalLinks.Endpoint(Level.OVERWORLD, source.origin());
        var to = new PortalLinks.Endpoint(TestGroundModule.DIMENSION, exit.origin());
        // The pair is recorded in both directions, keyed by each frame's origin.
        assertEquals(to, PortalLinks.get(server()).target(from));
        assertEquals(from, PortalLinks.get(server()).target(to));

        // Standing in the exit keeps the cooldown up; stepping out and back in travels home.
        tick(20);
        // Twenty ticks still standing in the exit keep refreshing the cooldown, so the player
        // stays in the ground.
        assertSame(ground(), player.level());
        player.setPos(1001, 1, 5);
        // Eleven ticks outside the portal are enough for the cooldown to lapse.
        tick(11);
        player.setPos(centre(exit).x, 1, 0.5);
        tick(1);
        assertEquals(centre(source).add(0, 0.05, 0), player.position());
        assertSame(overworld(), player.level());
        player.discard();

        Entity pig = new Entity(EntityType.PIG, overworld());
        pig.setPos(centre(source).x, -59, 0.5);
        overworld().addFreshEntity(pig);
        tick(1);
        // A mob goes through the same contact path as a player.
        assertSame(ground(), pig.level());
        pig.discard();
        // restart stops the server and boots it again on the same folder, so this link can only
        // come from saved data.
        assertEquals(to, PortalLinks.get(restart()).target(from));
    }

    @Test
    void blockedAndFailedExitsTellThePlayerAndNobodyMoves() throws Exception {
        List<String> messages = new ArrayList<>();
        var blocked = portal(overworld(), new BlockPos(1100, -59, 0), Axis.X, 2);
        ServerPlayer wide = new ServerPlayer(overworld(), "wide") {
            @Override public void sendSystemMessage(Component message) { messages.add(message.getString()); }
            // A 4-wide hitbox cannot fit through the 2-wide exit, which gives the blocked message
            // while the entity stays in the overworld.
            @Override public AABB getBoundingBox() { return new AABB(1099, -59, 0, 1103, -57, 1); }
        };
        wide.setPos(centre(blocked).x, -59, 0.5);
        overworld().addFreshEntity(wide);
        tick(1);
        var failed = portal(overworld(), new BlockPos(1200, -59, 0), Axis.X, 2);
        var player = player(overworld(), centre(failed), messages);
        // A border 4 wide in the ground leaves no room for an exit frame; right after the tick it
        // goes back to vanilla's default size so later tests are unaffected.
        ground().getWorldBorder().setSize(4);
        tick(1);
        ground().getWorldBorder().setSize(5.9999968E7);
        assertSame(overworld(), wide.level());
        assertSame(overworld(), player.level());
        // Each failure appears once, which also shows the cooldown stops the message repeating
        // every tick.
        assertEquals(List.of("The exit portal is blocked.", "The portal finds no place for an exit frame."), messages);
        wide.discard();
        player.discard();
    }

    @Test
    void breakingTheFrameRemovesThePortal() throws Exception {
        var frame = portal(overworld(), new BlockPos(1300, -59, 0), Axis.X, 3);
        // Breaking one block on the left rim turns all nine portal blocks to air, as each removal
        // updates its neighbours in turn.
        overworld().destroyBlock(frame.at(-1, 1), false);
        for (int x = 0; x < 3; x++) for (int y = 0; y < 3; y++) assertTrue(overworld().getBlockState(frame.at(x, y)).isAir());
    }

    @Test
    void trainsCrossToTheSameSlotOfTheLinkedFrame() throws Exception {
        var source = portal(overworld(), new BlockPos(1400, -59, 0), Axis.X, 4);
        var target = portal(ground(), new BlockPos(1400, 1, 50), Axis.Z, 2);
        PortalLinks.get(server()).pair(new PortalLinks.Endpoint(Level.OVERWORLD, source.origin()),
                new PortalLinks.Endpoint(TestGroundModule.DIMENSION, target.origin()));
        // The query face lies one block north of interior slot (1, 0) and faces south, into the
        // portal.
        var exit = PortalTrackProvider.getOtherSide(overworld(), new BlockFace(source.at(1, 0).relative(Direction.NORTH), Direction.SOUTH));
        assertSame(ground(), exit.level());
        // The target frame is turned a quarter, so the train leaves across its plane.
        assertEquals(new BlockFace(target.at(1, 0).relative(Direction.WEST), Direction.EAST), exit.face());

        // Refused: coming from below, from inside the frame, at slot 3, which the 2-wide target
        // has no match for, and at a spot that is no portal at all.
        for (var refused : new BlockFace[]{new BlockFace(source.at(1, 0).below(), Direction.UP), new BlockFace(source.at(0, 0), Direction.EAST),
                new BlockFace(source.at(3, 0).relative(Direction.NORTH), Direction.SOUTH), new BlockFace(new BlockPos(1400, -59, -5), Direction.SOUTH)}) {
            assertNull(PortalTrackProvider.getOtherSide(overworld(), refused));
        }
    }

    @Test
    void findChecksSizeRimAndAxis() throws Exception {
        // Each row holds width, height and whether find should succeed: widths 1 and 22 and a
        // height of 2 fail, while 21 by 21 is accepted.
        int[][] sizes = {{1, 3, 0}, {21, 21, 1}, {22, 3, 0}, {2, 2, 0}};
        for (int i = 0; i < sizes.length; i++) {
            var frame = frame(overworld(), new BlockPos(1500, -59, i * 10), Axis.X, sizes[i][0], sizes[i][1]);
            assertEquals(sizes[i][2] == 1, PortalFrame.find(overworld(), frame.origin(), Axis.X) != null);
        }
        var holed = frame(overworld(), new BlockPos(1500, -59, 40), Axis.X, 3, 3);
        // Replacing one bottom rim block with stone breaks the frame.
        overworld().setBlock(holed.at(2, -1), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertNull(PortalFrame.find(overworld(), holed.origin(), Axis.X));
        var alongZ = frame(overworld(), new BlockPos(1550, -59, 0), Axis.Z, 2, 3);
        // With the wrong axis, find fails even from inside the frame; with the right one it
        // returns a frame equal to the one built.
        assertNull(PortalFrame.find(overworld(), alongZ.at(1, 1), Axis.X));
        assertEquals(alongZ, PortalFrame.find(overworld(), alongZ.at(1, 1), Axis.Z));
    }

    @Test
    void exitsStayInsideBorderAndHeightOrGetASealedPlatform() throws Exception {
        var source = new PortalFrame(BlockPos.ZERO, Axis.X, 2, 3);
        ground().getWorldBorder().setSize(64);
        // With a border 64 wide around 0, the request for (5000, 900, -5000) is pulled in to (28,
        // 1, -30), inside the border on both axes and down at y 1.
        var clamped = PortalExitBuilder.create(ground(), new BlockPos(5000, 900, -5000), source);
        ground().getWorldBorder().setSize(5.9999968E7);
        assertEquals(new BlockPos(28, 1, -30), clamped.origin());

        // Water everywhere nearby leaves no floor, so a platform is raised at y 70, sealing the water beside it.
        for (BlockPos pos : BlockPos.betweenClosed(1970, 1, 1970, 2030, 1, 2030)) ground().setBlock(pos, Blocks.WATER.defaultBlockState(), 18);
        ground().setBlock(new BlockPos(1998, 71, 2000), Blocks.WATER.defaultBlockState(), 18);
        var emergency = PortalExitBuilder.create(ground(), new BlockPos(2000, 1, 2000), source);
        assertEquals(new BlockPos(2000, 70, 2000), emergency.origin());
        assertTrue(emergency.isComplete(ground()));
        assertSame(IRON, ground().getBlockState(emergency.at(0, -1)).getBlock());
        assertSame(IRON, ground().getBlockState(new BlockPos(1998, 71, 2000)).getBlock());
    }

    @Test
    void linksRepairBothEndsAndReloadSymmetric() throws Exception {
        var a = new PortalLinks.Endpoint(Level.OVERWORLD, new BlockPos(1, 2, 3));
        var b = new PortalLinks.Endpoint(TestGroundModule.DIMENSION, new BlockPos(4, 5, 6));
        var c = new PortalLinks.Endpoint(TestGroundModule.DIMENSION, new BlockPos(7, 8, 9));
        var links = new PortalLinks();
        links.pair(a, b);
        // Pairing a with c replaces a's link to b, and b loses its entry in both directions.
        links.pair(a, c);
        // An entry with an unparsable dimension is dropped; the others still load.
        var saved = links.save(new CompoundTag(), server().registryAccess());
        var bad = saved.getList("links", 10).getCompound(0).copy();
        // Copies the first saved entry and gives its from endpoint an uppercase dimension id,
        // which ResourceLocation rejects.
        bad.getCompound("from").putString("dimension", "Bad:id");
        saved.getList("links", 10).add(bad);
        var loaded = PortalLinks.load(saved, server().registryAccess());
        // The live links and the reloaded ones must give the same answers.
        for (var pairs : List.of(links, loaded)) {
            assertNull(pairs.target(b));
            assertEquals(c, pairs.target(a));
            assertEquals(a, pairs.target(c));
        }
    }
}

/*
 * Lets Create trains pass through the engineering portal by registering a track provider that maps
 * a track face entering one portal frame to the matching face beside its linked exit frame.
 * findExit returns null whenever the track, the portal or the destination does not line up.
 */
package ccq.core.testground;

import com.simibubi.create.api.contraption.train.PortalTrackProvider;

import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

final class TrainPortalCompat {
    static void register() {
        PortalTrackProvider.REGISTRY.register(TestGroundModule.PORTAL.get(), TrainPortalCompat::findExit);
    }

    static PortalTrackProvider.Exit findExit(ServerLevel level, BlockFace trackFace) {
        BlockPos portalPos = trackFace.getConnectedPos();
        BlockState state = level.getBlockState(portalPos);
        if (!state.is(TestGroundModule.PORTAL.get())) {
            return null;
        }

        Direction.Axis axis = state.getValue(EngineeringPortalBlock.AXIS);
        Direction inward = trackFace.getFace();
        // Only a horizontal track crossing the portal plane counts; one running along the frame's
        // own axis is refused.
        if (!inward.getAxis().isHorizontal() || inward.getAxis() == axis) {
            return null;
        }

        PortalFrame source = PortalFrame.find(level, portalPos, axis);
        PortalTravel.Destination destination = PortalTravel.resolveExit(level, source);
        if (destination == null) return null;
        PortalFrame target = destination.frame();
        // Keep the track's position within the frame when mapping it onto the target portal.
        int column = axis == Direction.Axis.X
                ? portalPos.getX() - source.origin().getX()
                : portalPos.getZ() - source.origin().getZ();
        int height = portalPos.getY() - source.origin().getY();
        // With axis X, a source origin at x 10 and the portal block at x 12 give column 2, which a
        // target only 2 wide rejects.
        if (column < 0 || column >= target.width() || height < 0 || height >= target.height()) {
            return null;
        }
        // When the target frame is turned relative to the track, the direction turns clockwise to
        // cross its plane; otherwise the train keeps heading the same way.
        Direction outward = inward.getAxis() == target.axis() ? inward.getClockWise() : inward;
        BlockPos exitPortalPos = target.at(column, height);
        // The exit face sits one block out from the target portal and points back at it, as the
        // entry face points at the source portal.
        return new PortalTrackProvider.Exit(destination.level(),
                new BlockFace(exitPortalPos.relative(outward), outward.getOpposite()));
    }
}

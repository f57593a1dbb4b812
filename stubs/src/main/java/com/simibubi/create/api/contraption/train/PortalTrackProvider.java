// Stand-in for Create's PortalTrackProvider.
package com.simibubi.create.api.contraption.train;

import com.simibubi.create.api.registry.*;
import net.createmod.catnip.math.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.*;

public interface PortalTrackProvider {
    SimpleRegistry<Block, PortalTrackProvider> REGISTRY = new SimpleRegistry<>();

    Exit findExit(ServerLevel level, BlockFace face);

    static Exit getOtherSide(ServerLevel level, BlockFace inboundTrack) {
        PortalTrackProvider provider = REGISTRY.get(level.getBlockState(inboundTrack.getConnectedPos()).getBlock());
        return provider == null ? null : provider.findExit(level, inboundTrack);
    }

    record Exit(ServerLevel level, BlockFace face) {}
}

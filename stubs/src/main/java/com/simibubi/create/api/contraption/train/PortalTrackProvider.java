// Stand-in for Create's PortalTrackProvider.
package com.simibubi.create.api.contraption.train;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.createmod.catnip.math.BlockFace;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

public interface PortalTrackProvider {
    SimpleRegistry<Block, PortalTrackProvider> REGISTRY = new SimpleRegistry<>();

    Exit findExit(ServerLevel level, BlockFace face);

    static Exit getOtherSide(ServerLevel level, BlockFace inboundTrack) {
        PortalTrackProvider provider = REGISTRY.get(level.getBlockState(inboundTrack.getConnectedPos()).getBlock());
        return provider == null ? null : provider.findExit(level, inboundTrack);
    }

    record Exit(ServerLevel level, BlockFace face) {}
}

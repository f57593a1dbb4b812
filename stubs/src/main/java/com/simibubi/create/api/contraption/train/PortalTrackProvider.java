// Stand-in for Create's PortalTrackProvider: per portal block, where a train track running into it comes out.
package com.simibubi.create.api.contraption.train;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.createmod.catnip.math.BlockFace;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

@FunctionalInterface
public interface PortalTrackProvider {
    SimpleRegistry<Block, PortalTrackProvider> REGISTRY = SimpleRegistry.create();

    // The exit for a track at face.getPos() running into the portal at face.getConnectedPos(); null when impassable.
    Exit findExit(ServerLevel level, BlockFace face);

    // The exit the provider of the block the track runs into gives; null without a provider.
    static Exit getOtherSide(ServerLevel level, BlockFace inboundTrack) {
        PortalTrackProvider provider = REGISTRY.get(level.getBlockState(inboundTrack.getConnectedPos()).getBlock());
        return provider == null ? null : provider.findExit(level, inboundTrack);
    }

    record Exit(ServerLevel level, BlockFace face) {}
}

// Stand-in for Minecraft's DimensionTransition.
package net.minecraft.world.level.portal;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot, PostDimensionTransition postDimensionTransition) {
    /**
     * Only logs at debug level; Minecraft plays the portal travel sound to the player.
     */
    public static final PostDimensionTransition PLAY_PORTAL_SOUND = entity -> org.slf4j.LoggerFactory.getLogger("Sound").debug("minecraft:block.portal.travel at {}", entity.position());
    public static final PostDimensionTransition PLACE_PORTAL_TICKET = entity -> {
        var chunk = new ChunkPos(BlockPos.containing(entity.position()));
        ((ServerLevel) entity.level()).getChunkSource().addRegionTicket(TicketType.PORTAL, chunk, 3, chunk);
    };

    public interface PostDimensionTransition {
        void onTransition(Entity entity);
        default PostDimensionTransition then(PostDimensionTransition next) { return entity -> { onTransition(entity); next.onTransition(entity); }; }
    }
}

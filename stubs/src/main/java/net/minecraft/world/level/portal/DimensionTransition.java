// Stand-in for Minecraft's DimensionTransition: where an entity changing dimension lands, and what runs after.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot, PostDimensionTransition postDimensionTransition) {
    public static final PostDimensionTransition DO_NOTHING = entity -> {};
    public static final PostDimensionTransition PLAY_PORTAL_SOUND = entity ->
            org.slf4j.LoggerFactory.getLogger("Sound").debug("minecraft:block.portal.travel at {}", entity.position());
    // Keeps the arrival chunk loaded for a moment, as the game's portal ticket does.
    public static final PostDimensionTransition PLACE_PORTAL_TICKET = entity -> {
        ChunkPos chunk = new ChunkPos(net.minecraft.core.BlockPos.containing(entity.position()));
        ((ServerLevel) entity.level()).getChunkSource().addRegionTicket(TicketType.PORTAL, chunk, 3, chunk);
    };

    public interface PostDimensionTransition {
        void onTransition(Entity entity);
        default PostDimensionTransition then(PostDimensionTransition next) { return entity -> { onTransition(entity); next.onTransition(entity); }; }
    }
}

// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;

public class ServerPlayer extends Player {
    private String name;
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, String name) { super(level); this.name = name; }

    public void setPermissionLevel(int level) { permissionLevel = level; }
    /**
     * Messages go to the log and the action-bar flag is ignored; the game sends them to the
     * client.
     */
    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }
    public void sendSystemMessage(Component message) { org.slf4j.LoggerFactory.getLogger("Chat").info("[to {}] {}", name, message.getString()); }
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, position(), (ServerLevel) level(), permissionLevel, this);
    }

    /**
     * Only the event is posted; if it is not cancelled the result is PASS, and no block or item
     * use runs.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        var event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(this, InteractionHand.MAIN_HAND, pos, face));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }
}

// Stand-in for Minecraft's ServerPlayer: a player on the server who uses blocks, gets messages and runs commands.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.slf4j.LoggerFactory;

public class ServerPlayer extends Player implements CommandSource {
    private final String name;
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, String name) { super(level); this.name = name; }

    public String getScoreboardName() { return name; }
    // The op level the server grants this player (ops.json in the game).
    public void setPermissionLevel(int level) { permissionLevel = level; }

    @Override public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }
    @Override public void sendSystemMessage(Component message) { LoggerFactory.getLogger("Chat").info("[to {}] {}", name, message.getString()); }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, position(), (ServerLevel) level(), permissionLevel, this); }

    // A right click on a block face with the main hand: listeners may cancel it with their own result.
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, InteractionHand.MAIN_HAND, pos, face));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }
}

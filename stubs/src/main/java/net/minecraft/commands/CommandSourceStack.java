// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public record CommandSourceStack(Consumer<Component> source, Vec3 getPosition, ServerLevel getLevel, int permissionLevel, Entity getEntity) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    /**
     * broadcastToAdmins is ignored here; the game also relays such messages to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { source.accept(message.get()); }
    public void sendFailure(Component message) { source.accept(message); }
}

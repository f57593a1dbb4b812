package ccq.core;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.Vec3;

/** Boots the stand-in server through the start the README uses, on a fresh game folder with a fixed seed. */
public final class TestHost {
    /**
     * The folder is created once and then reused, so a restart reloads the same world.
     */
    private static Path game;

    private TestHost() {}

    public static MinecraftServer server() throws IOException {
        MinecraftServer server = Main.server();
        // A running server is shared by all tests; a new one is booted only when none is running.
        if (server != null && server.isRunning()) return server;
        if (game == null) {
            game = Files.createTempDirectory("ccq-game");
            // A fixed seed keeps the generated sites, and the tests that read them, repeatable.
            Files.writeString(game.resolve("server.properties"), "level-seed=20261212\n");
        }
        server = Main.boot(game);
        // One tick runs before any test acts on the server.
        server.tickServer();
        return server;
    }

    public static ServerLevel overworld() throws IOException {
        return server().overworld();
    }

    public static ServerLevel ground() throws IOException {
        return server().getLevel(ccq.core.testground.TestGroundModule.DIMENSION);
    }

    /**
     * After the stop, server() boots again on the same game folder, so only saved data carries
     * over.
     */
    public static MinecraftServer restart() throws IOException {
        server().stop();
        return server();
    }

    public static void tick(int ticks) throws IOException {
        for (int i = 0; i < ticks; i++) server().tickServer();
    }

    /** A player whose messages are collected, standing at the given position. */
    public static ServerPlayer player(ServerLevel level, Vec3 at, List<String> messages) {
        ServerPlayer player = new ServerPlayer(level, "tester") {
            @Override public void sendSystemMessage(Component message) { messages.add(message.getString()); }
        };
        player.setPos(at.x, at.y, at.z);
        level.addFreshEntity(player);
        return player;
    }

    /** Runs a command as an operator of the given level at a position, returning its result. */
    public static int command(ServerLevel level, Vec3 at, int permission, List<String> output, String command) {
        return level.getServer().getCommands().performPrefixedCommand(
                new CommandSourceStack(message -> output.add(message.getString()), at, level, permission, null), command);
    }
}

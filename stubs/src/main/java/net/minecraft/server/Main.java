// Stand-in for the dedicated server's Main.
package net.minecraft.server;

import java.io.*;
import java.nio.file.*;
import net.minecraft.commands.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;
import net.neoforged.neoforgespi.language.*;
import org.apache.maven.artifact.versioning.*;
import org.objectweb.asm.*;

public class Main {
    private static boolean modsLoaded;
    private static volatile MinecraftServer running;

    private record ModInfo(String getModId, ArtifactVersion getVersion) implements IModInfo {}

    public static void main(String[] args) throws Exception {
        var server = boot(Path.of(args.length > 0 ? args[0] : "run"));
        var console = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().map(String::trim)
                .filter(c -> !c.isEmpty()).forEach(c -> server.execute(() -> runConsole(server, c))));
        console.setDaemon(true);
        console.start();
        System.out.println("Done! Type a command, or stop.");
        while (server.isRunning()) {
            long start = System.nanoTime();
            server.tickServer();
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }

    private static void runConsole(MinecraftServer server, String command) {
        var overworld = server.overworld();
        if (!command.equals("stop")) server.getCommands().performPrefixedCommand(new CommandSourceStack(message -> System.out.println(message.getString()),
                Vec3.atBottomCenterOf(overworld.getSharedSpawnPos()), overworld, 4, null), command);
        else try { server.stop(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static synchronized MinecraftServer boot(Path gameFolder) throws IOException {
        net.neoforged.fml.loading.FMLPaths.loadAbsolutePaths(gameFolder);
        Files.createDirectories(gameFolder);
        if (!modsLoaded) {
            net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType.bootstrap();
            com.simibubi.create.AllBlocks.register();
            dev.lopyluna.dndesires.register.DesiresBlocks.register();
            rbasamoyai.createbigcannons.index.CBCBlocks.register();
            var modBus = IEventBus.create();
            for (var toml : ResourceManager.fromClassPath("META-INF/neoforge.mods.toml")) loadMod(toml, modBus);
            BuiltInRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            modBus.post(new net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent()).runEnqueuedWork();
            modsLoaded = true;
        }
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStartedEvent(running = new MinecraftServer(gameFolder)));
        return running;
    }

    public static MinecraftServer server() { return running; }

    private static void loadMod(Path toml, IEventBus modBus) throws IOException {
        var text = Files.readString(toml);
        ModList.get().add(new ModContainer(new ModInfo(value(text, "modId"), new DefaultArtifactVersion(value(text, "version")))));
        try (var files = Files.walk(toml.getParent().getParent())) {
            for (var file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                var node = new org.objectweb.asm.tree.ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                // Only a constructor taking just the IEventBus is used; NeoForge also accepts ones
                // taking the ModContainer or Dist.
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals("Lnet/neoforged/fml/common/Mod;")))
                    Class.forName(node.name.replace('/', '.')).getConstructor(IEventBus.class).newInstance(modBus);
            }
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot construct the mod class of " + toml, e); }
    }

    /**
     * Reads only the first key = "value" line, by regex; FML parses the whole TOML and supports
     * several mods per file.
     */
    private static String value(String toml, String key) {
        return java.util.regex.Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml).results().findFirst()
                .orElseThrow(() -> new IllegalStateException("neoforge.mods.toml has no " + key)).group(1);
    }
}

// Stand-in for the dedicated server's Main: loads the mods on the class path, starts a server and runs the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Main {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static boolean modsLoaded;
    private static volatile MinecraftServer running;

    private Main() {}

    public static void main(String[] args) throws Exception {
        MinecraftServer server = boot(Path.of(args.length > 0 ? args[0] : "run"));
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line.trim();
                    if (!command.isEmpty()) server.execute(() -> runConsole(server, command));
                }
            } catch (IOException ignored) {
            }
        }, "Server console");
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
        if (!command.equals("stop")) { server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command); return; }
        try { server.stop(); } catch (IOException e) { throw new IllegalStateException("Cannot save the world", e); }
    }

    // Loads the mods once per process, then starts a server on the game folder.
    public static synchronized MinecraftServer boot(Path gameFolder) throws IOException {
        FMLPaths.loadAbsolutePaths(gameFolder);
        Files.createDirectories(gameFolder);
        if (!modsLoaded) { loadMods(); modsLoaded = true; }
        MinecraftServer server = new MinecraftServer(gameFolder);
        running = server;
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    public static MinecraftServer server() { return running; }

    private static void loadMods() throws IOException {
        Bootstrap.bootStrap();
        IEventBus modBus = IEventBus.create();
        for (String root : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path path = Path.of(root);
            if (Files.isDirectory(path)) loadMod(path, modBus);
            else if (root.endsWith(".jar") && Files.exists(path))
                try (FileSystem jar = FileSystems.newFileSystem(URI.create("jar:" + path.toUri()), Map.of())) { loadMod(jar.getPath("/"), modBus); }
        }
        BuiltInRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
    }

    // A class path root with META-INF/neoforge.mods.toml is a mod: its @Mod class is built with the mod bus.
    private static void loadMod(Path root, IEventBus modBus) throws IOException {
        Path toml = root.resolve("META-INF/neoforge.mods.toml");
        if (!Files.exists(toml)) return;
        String text = Files.readString(toml);
        String modId = value(text, "modId"), version = value(text, "version");
        ArtifactVersion artifactVersion = new DefaultArtifactVersion(version);
        ModList.get().add(new ModContainer(new IModInfo() {
            @Override public String getModId() { return modId; }
            @Override public ArtifactVersion getVersion() { return artifactVersion; }
        }));
        List<String> entries = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        private String name;
                        @Override public void visit(int v, int a, String name, String s, String sup, String[] i) { this.name = name; }
                        @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            if (descriptor.equals(MOD)) entries.add(name.replace('/', '.'));
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
        for (String entry : entries) {
            try {
                Class.forName(entry).getConstructor(IEventBus.class).newInstance(modBus);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod class " + entry, e);
            }
        }
    }

    private static String value(String toml, String key) {
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!matcher.find()) throw new IllegalStateException("neoforge.mods.toml has no " + key);
        return matcher.group(1);
    }
}

// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private static final String DEFAULT_FLAT = "{settings: {layers: [{block: bedrock, height: 1}, {block: dirt, height: 2}, {block: grass_block, height: 1}]}}";
    private final Path worldFolder;
    private final ResourceManager resourceManager = new ResourceManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder(resourceManager);
    private final StructureTemplateManager structureManager = new StructureTemplateManager(resourceManager);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final long seed;
    private boolean running = true;

    public MinecraftServer(Path gameFolder) throws IOException {
        worldFolder = gameFolder.resolve("world");
        RegistryDataLoader.load(resourceManager, registryAccess);
        RegistryDataLoader.loadTags(resourceManager);
        seed = readSeed(gameFolder);
        var flat = FlatLevelSource.CODEC.decode(JsonParser.parseString(DEFAULT_FLAT).getAsJsonObject()).getOrThrow();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, flat, worldFolder));
        for (var e : RegistryDataLoader.loadDimensions(resourceManager).entrySet())
            levels.put(e.getKey(), new ServerLevel(this, e.getKey(), e.getValue(),
                    worldFolder.resolve("dimensions/" + e.getKey().location().toString().replace(':', '/'))));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    // The seed saved with the world, else server.properties' level-seed, else a random one.
    private long readSeed(Path gameFolder) throws IOException {
        Path levelFile = worldFolder.resolve("level.dat"), propertiesFile = gameFolder.resolve("server.properties");
        if (Files.exists(levelFile)) return NbtIo.readCompressed(levelFile, NbtAccounter.unlimitedHeap()).getLong("seed");
        var properties = new Properties();
        if (Files.exists(propertiesFile)) try (var reader = Files.newBufferedReader(propertiesFile)) { properties.load(reader); }
        var text = properties.getProperty("level-seed", "").trim();
        try { return text.isEmpty() ? new Random().nextLong() : Long.parseLong(text); } catch (NumberFormatException e) { return text.hashCode(); }
    }

    public long getSeed() { return seed; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public Commands getCommands() { return commands; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public boolean isRunning() { return running; }
    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        levels.values().forEach(ServerLevel::tick);
    }

    public void stop() throws IOException {
        if (!running) return;
        running = false;
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        for (var level : levels.values()) level.save();
        var levelData = new CompoundTag();
        levelData.putLong("seed", seed);
        NbtIo.writeCompressed(levelData, worldFolder.resolve("level.dat"));
    }
}

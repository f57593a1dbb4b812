// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.neoforged.neoforge.common.*;

public class MinecraftServer {
    private static final String DEFAULT_FLAT = "{settings: {layers: [{block: bedrock, height: 1}, {block: dirt, height: 2}, {block: grass_block, height: 1}]}}";
    private Path worldFolder;
    private ResourceManager resourceManager = new ResourceManager();
    private RegistryAccess registryAccess = new RegistryAccess();
    private ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder(resourceManager);
    private StructureTemplateManager structureManager = new StructureTemplateManager(resourceManager);
    private Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private Commands commands = new Commands();
    private Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private long seed;
    private boolean running = true;

    public MinecraftServer(Path gameFolder) throws IOException {
        worldFolder = gameFolder.resolve("world");
        RegistryDataLoader.load(resourceManager, registryAccess);
        RegistryDataLoader.loadTags(resourceManager);
        seed = readSeed(gameFolder);
        var flat = net.minecraft.world.level.levelgen.FlatLevelSource.CODEC.decode(com.google.gson.JsonParser.parseString(DEFAULT_FLAT).getAsJsonObject()).getOrThrow();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, flat, worldFolder));
        for (var e : RegistryDataLoader.loadDimensions(resourceManager).entrySet())
            levels.put(e.getKey(), new ServerLevel(this, e.getKey(), e.getValue(),
                    worldFolder.resolve("dimensions/" + e.getKey().location().toString().replace(':', '/'))));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.RegisterCommandsEvent(commands.getDispatcher()));
    }

    private long readSeed(Path gameFolder) throws IOException {
        var levelFile = worldFolder.resolve("level.dat");
        // level.dat holds only a top-level seed here; Minecraft stores it under Data and
        // WorldGenSettings with the rest of the world data.
        if (Files.exists(levelFile)) return NbtIo.readCompressed(levelFile, NbtAccounter.unlimitedHeap()).getLong("seed");
        var properties = new Properties();
        var file = gameFolder.resolve("server.properties");
        if (Files.exists(file)) try (var reader = Files.newBufferedReader(file)) { properties.load(reader); }
        var text = properties.getProperty("level-seed", "").trim();
        // A seed that is not a number throws here; Minecraft uses the text's String hashCode as
        // the seed.
        return text.isEmpty() ? new Random().nextLong() : Long.parseLong(text);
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
        // ServerStoppedEvent is posted before the levels are saved; NeoForge posts it only after
        // the server has finished stopping.
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStoppedEvent(this));
        for (var level : levels.values()) level.save();
        var levelData = new CompoundTag();
        levelData.putLong("seed", seed);
        NbtIo.writeCompressed(levelData, worldFolder.resolve("level.dat"));
    }
}

// Stand-in for Minecraft's MinecraftServer: data, registries, levels, commands and the tick on a game folder.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer implements CommandSource {
    // The default flat world: bedrock, two dirt and grass.
    private static final String DEFAULT_FLAT = "{\"type\":\"minecraft:flat\",\"settings\":{\"biome\":\"minecraft:plains\",\"layers\":["
            + "{\"block\":\"minecraft:bedrock\",\"height\":1},{\"block\":\"minecraft:dirt\",\"height\":2},{\"block\":\"minecraft:grass_block\",\"height\":1}]}}";

    private final Path worldFolder;
    private final ResourceManager resourceManager = new ResourceManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final StructureTemplateManager structureManager;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final long seed;
    private boolean running = true;

    public MinecraftServer(Path gameFolder) throws IOException {
        worldFolder = gameFolder.resolve("world");
        RegistryDataLoader.load(resourceManager, registryAccess);
        RegistryDataLoader.loadTags(resourceManager);
        reloadableRegistries = new ReloadableServerRegistries.Holder(resourceManager);
        structureManager = new StructureTemplateManager(resourceManager);
        seed = readSeed(gameFolder);
        Map<ResourceKey<Level>, ChunkGenerator> dimensions = new LinkedHashMap<>();
        dimensions.put(Level.OVERWORLD, FlatLevelSource.CODEC.decode(JsonParser.parseString(DEFAULT_FLAT).getAsJsonObject()).getOrThrow());
        dimensions.putAll(RegistryDataLoader.loadDimensions(resourceManager));
        for (Map.Entry<ResourceKey<Level>, ChunkGenerator> e : dimensions.entrySet()) {
            var id = e.getKey().location();
            Path folder = e.getKey() == Level.OVERWORLD ? worldFolder : worldFolder.resolve("dimensions").resolve(id.getNamespace()).resolve(id.getPath());
            levels.put(e.getKey(), new ServerLevel(this, e.getKey(), e.getValue(), folder));
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    // The seed saved with the world, else server.properties' level-seed, else a random one.
    private long readSeed(Path gameFolder) throws IOException {
        Path levelFile = worldFolder.resolve("level.dat");
        if (Files.exists(levelFile)) return NbtIo.readCompressed(levelFile, NbtAccounter.unlimitedHeap()).getLong("seed");
        Properties properties = new Properties();
        Path propertiesFile = gameFolder.resolve("server.properties");
        if (Files.exists(propertiesFile)) try (Reader reader = Files.newBufferedReader(propertiesFile)) { properties.load(reader); }
        String text = properties.getProperty("level-seed", "").trim();
        if (text.isEmpty()) return new java.util.Random().nextLong();
        try { return Long.parseLong(text); } catch (NumberFormatException e) { return text.hashCode(); }
    }

    public long getSeed() { return seed; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public Commands getCommands() { return commands; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Collection<ServerLevel> getAllLevels() { return levels.values(); }
    public boolean isRunning() { return running; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.atBottomCenterOf(overworld().getSharedSpawnPos()), overworld(), 4, null);
    }

    @Override public void sendSystemMessage(Component message) { System.out.println(message.getString()); }

    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : levels.values()) level.tick();
    }

    public void stop() throws IOException {
        if (!running) return;
        running = false;
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        for (ServerLevel level : levels.values()) level.save();
        CompoundTag levelData = new CompoundTag();
        levelData.putLong("seed", seed);
        NbtIo.writeCompressed(levelData, worldFolder.resolve("level.dat"));
    }
}

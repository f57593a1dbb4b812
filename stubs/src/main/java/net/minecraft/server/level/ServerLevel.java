// Stand-in for Minecraft's ServerLevel: flat terrain with block edits, block entities, entities, chunks and saved data.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final Path folder;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager;
    private final DimensionDataStorage dataStorage;
    private final Map<BlockPos, BlockState> edits = new HashMap<>();
    private final Map<Long, Integer> editTops = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, Path folder) throws IOException {
        super(dimension, false);
        this.server = server;
        this.folder = folder;
        chunkSource = new ServerChunkCache(this, generator);
        structureManager = new StructureManager(this);
        dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
        load();
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override public ServerLevel getLevel() { return this; }
    @Override public long getSeed() { return server.getSeed(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }
    public StructureManager structureManager() { return structureManager; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) { return registryAccess().lookupOrThrow(key); }
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0); }

    public LevelChunk getChunk(int x, int z) { return (LevelChunk) chunkSource.getChunk(x, z, ChunkStatus.FULL, true); }
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) { return chunkSource.getChunk(x, z, status, load); }

    private boolean outside(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }

    // Unedited blocks come from the generator's layers.
    @Override public BlockState getBlockState(BlockPos pos) {
        if (outside(pos)) return Blocks.AIR.defaultBlockState();
        BlockState edited = edits.get(pos);
        return edited != null ? edited : chunkSource.getGenerator().getBaseBlock(pos.getX(), pos.getY(), pos.getZ(), this);
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (outside(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        pos = pos.immutable();
        edits.put(pos, state);
        editTops.merge(ChunkPos.asLong(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        if (old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) { blockEntity.setLevel(this); blockEntities.put(pos, blockEntity); }
        } else if (blockEntities.containsKey(pos)) blockEntities.get(pos).setBlockState(state);
        // Without UPDATE_KNOWN_SHAPE each neighbour reacts to the change and may become another state.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                BlockState neighbour = getBlockState(next);
                BlockState updated = neighbour.updateShape(direction.getOpposite(), state, this, next, pos);
                if (!updated.equals(neighbour)) setBlock(next, updated, flags & ~Block.UPDATE_NEIGHBORS);
            }
        }
        return true;
    }

    // The first y above the highest block the heightmap counts, edits included.
    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(chunkSource.getGenerator().getBaseHeight(x, z, type, this, chunkSource.randomState()),
                editTops.getOrDefault(ChunkPos.asLong(x, z), getMinBuildHeight()) + 1);
        for (int y = Math.min(top, getMaxBuildHeight()); y > getMinBuildHeight(); y--)
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y - 1, z)))) return y;
        return getMinBuildHeight();
    }

    public boolean noCollision(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.betweenClosed((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.ceil(box.maxX) - 1, (int) Math.ceil(box.maxY) - 1, (int) Math.ceil(box.maxZ) - 1))
            if (getBlockState(pos).isSolid() && box.intersects(new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1))) return false;
        return true;
    }

    @Override public boolean addFreshEntity(Entity entity) { entity.setLevel(this); entities.add(entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box)).map(type::cast).toList();
    }

    // One server tick: each entity gets its tick events, then ticks; removed ones leave the level.
    public void tick() {
        entities.removeIf(Entity::isRemoved);
        for (Entity entity : List.copyOf(entities)) {
            if (entity.level() != this || entity.isRemoved()) continue;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            if (entity instanceof Player player && entity.level() == this) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            entity.tick();
        }
    }

    private Path blocksFile() { return folder.resolve("blocks.dat"); }

    public void save() throws IOException {
        ListTag list = new ListTag();
        edits.forEach((pos, state) -> {
            CompoundTag entry = new CompoundTag();
            entry.putLong("pos", pos.asLong());
            entry.put("state", NbtUtils.writeBlockState(state));
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) entry.put("nbt", blockEntity.saveWithoutMetadata(registryAccess()));
            list.add(entry);
        });
        CompoundTag root = new CompoundTag();
        root.put("blocks", list);
        Files.createDirectories(folder);
        NbtIo.writeCompressed(root, blocksFile());
        chunkSource.save(folder);
        dataStorage.save();
    }

    private void load() throws IOException {
        if (Files.exists(blocksFile())) {
            for (Tag raw : NbtIo.readCompressed(blocksFile(), NbtAccounter.unlimitedHeap()).getList("blocks", Tag.TAG_COMPOUND)) {
                CompoundTag entry = (CompoundTag) raw;
                BlockPos pos = BlockPos.of(entry.getLong("pos"));
                setBlock(pos, NbtUtils.readBlockState(entry.getCompound("state")), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
                BlockEntity blockEntity = blockEntities.get(pos);
                if (blockEntity != null && entry.contains("nbt")) blockEntity.loadWithComponents(entry.getCompound("nbt"), registryAccess());
            }
        }
        chunkSource.load(folder);
    }
}

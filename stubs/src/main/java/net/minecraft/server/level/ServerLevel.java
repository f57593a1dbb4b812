// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.tick.*;

public class ServerLevel extends Level implements WorldGenLevel {
    private MinecraftServer server;
    private Path file;
    private ServerChunkCache chunkSource;
    private DimensionDataStorage dataStorage;
    private Map<BlockPos, BlockState> edits = new HashMap<>();
    private Map<Long, Integer> editTops = new HashMap<>();
    private Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, Path folder) throws IOException {
        super(dimension);
        this.server = server;
        file = folder.resolve("chunks.dat");
        chunkSource = new ServerChunkCache(this, generator);
        dataStorage = new DimensionDataStorage(folder.resolve("data"), server.registryAccess());
        // Everything lives in one compressed chunks.dat, and only edited blocks and their block
        // entities are kept.
        var saved = Files.exists(file) ? NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()) : new CompoundTag();
        saved.getCompound("blocks").forEach((key, entry) -> {
            var pos = BlockPos.of(Long.parseLong(key));
            setBlock(pos, NbtUtils.readBlockState((CompoundTag) entry), Block.UPDATE_KNOWN_SHAPE);
            if (blockEntities.containsKey(pos)) blockEntities.get(pos).loadWithComponents(((CompoundTag) entry).getCompound("nbt"), registryAccess());
        });
        chunkSource.load(saved.getCompound("chunks"));
    }

    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    public ServerLevel getLevel() { return this; }
    public long getSeed() { return server.getSeed(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }
    public StructureManager structureManager() { return new StructureManager(this); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) { return registryAccess().lookupOrThrow(key); }
    /**
     * Spawn is computed at 0,0 from the height map rather than read from saved level data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0); }
    public LevelChunk getChunk(int x, int z) { return (LevelChunk) chunkSource.getChunk(x, z, ChunkStatus.FULL, true); }
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) { return chunkSource.getChunk(x, z, status, load); }

    /**
     * Unedited positions are read from the generator's base block on each call rather than from
     * stored chunk sections.
     */
    public BlockState getBlockState(BlockPos pos) {
        return edits.containsKey(pos) ? edits.get(pos) : chunkSource.getGenerator().getBaseBlock(pos.getX(), pos.getY(), pos.getZ(), this);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Only shape updates reach neighbours; no onPlace, onRemove, neighbour-changed, light or
     * client updates happen, unlike the game.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        var old = getBlockState(pos);
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight() || old.equals(state)) return false;
        edits.put(pos = pos.immutable(), state);
        editTops.merge(ChunkPos.asLong(pos.getX(), pos.getZ()), pos.getY(), Math::max);
        if (old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        var blockEntity = blockEntities.get(pos);
        if (blockEntity != null) blockEntity.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock block && (blockEntity = block.newBlockEntity(pos, state)) != null) {
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) for (var direction : Direction.values()) {
            var next = pos.relative(direction);
            BlockState neighbour = getBlockState(next), updated = neighbour.updateShape(direction.getOpposite(), state, this, next, pos);
            if (!updated.equals(neighbour)) setBlock(next, updated, flags & ~Block.UPDATE_NEIGHBORS);
        }
        return true;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = Math.max(chunkSource.getGenerator().getBaseHeight(x, z, type, this, chunkSource.randomState()),
                editTops.getOrDefault(ChunkPos.asLong(x, z), getMinBuildHeight()) + 1);
        for (int y = Math.min(top, getMaxBuildHeight()); y > getMinBuildHeight(); y--) if (type.isOpaque().test(getBlockState(new BlockPos(x, y - 1, z)))) return y;
        return getMinBuildHeight();
    }

    /**
     * Any solid block overlapping a cell blocks movement, ignoring the collision shapes, entities
     * and world border that the game checks.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (var pos : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ),
                Mth.ceil(box.maxX) - 1, Mth.ceil(box.maxY) - 1, Mth.ceil(box.maxZ) - 1))
            if (getBlockState(pos).isSolid()) return false;
        return true;
    }

    /**
     * Adds the entity without posting EntityJoinLevelEvent or checking for duplicates, as
     * NeoForge's level does.
     */
    public boolean addFreshEntity(Entity entity) { entity.setLevel(this); return entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box)).map(type::cast).toList();
    }

    /**
     * Only Pre events are posted; NeoForge also posts Post events after the tick.
     */
    public void tick() {
        entities.removeIf(Entity::isRemoved);
        for (var entity : List.copyOf(entities)) if (entity.level() == this && !entity.isRemoved()) {
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            if (entity instanceof net.minecraft.world.entity.player.Player player && entity.level() == this) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            entity.tick();
        }
    }

    public void save() throws IOException {
        CompoundTag root = new CompoundTag(), blocks = new CompoundTag();
        edits.forEach((pos, state) -> {
            var entry = NbtUtils.writeBlockState(state);
            if (blockEntities.containsKey(pos)) entry.put("nbt", blockEntities.get(pos).saveWithoutMetadata(registryAccess()));
            blocks.put(String.valueOf(pos.asLong()), entry);
        });
        root.put("blocks", blocks);
        root.put("chunks", chunkSource.save());
        NbtIo.writeCompressed(root, file);
        dataStorage.save();
    }
}

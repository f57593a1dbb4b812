// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<List<Object>> tickets = new ArrayList<>();

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) { this.level = level; this.generator = generator; randomState = new RandomState(level.getSeed()); }

    public ChunkGenerator getGenerator() { return generator; }
    public RandomState randomState() { return randomState; }
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.add(List.of(type, pos, distance, value)); }
    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.remove(List.of(type, pos, distance, value)); }

    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(x, z));
        if (chunk != null && chunk.getStatus().isOrAfter(status)) return chunk;
        if (!load) return null;
        if (chunk == null) chunks.put(ChunkPos.asLong(x, z), chunk = new LevelChunk(new ChunkPos(x, z)));
        if (chunk.getStatus() == ChunkStatus.EMPTY) createStarts(chunk);
        // FULL is set first, so a chunk asked for while its structures are placed comes back as it is.
        if (status == ChunkStatus.FULL) { chunk.setStatus(status); placeStructures(chunk); }
        return chunk;
    }

    private void createStarts(LevelChunk chunk) {
        var sets = level.registryAccess().registryOrThrow(Registries.STRUCTURE_SET);
        var state = new ChunkGeneratorStructureState(level.getSeed(), sets.values().stream().map(sets::wrap).toList());
        ChunkPos pos = chunk.getPos();
        for (var set : state.possibleStructureSets()) if (set.value().placement().isStructureChunk(state, pos.x, pos.z))
            for (var entry : set.value().structures()) {
                Structure structure = entry.structure().value();
                StructureStart start = structure.generate(level.registryAccess(), generator, generator.getBiomeSource(), randomState,
                        level.getStructureManager(), state.getLevelSeed(), pos, 0, level, structure.biomes()::contains);
                if (start.isValid()) chunk.setStartForStructure(structure, start);
            }
        chunk.setStatus(ChunkStatus.STRUCTURE_STARTS);
    }

    private void placeStructures(LevelChunk chunk) {
        ChunkPos pos = chunk.getPos();
        int x = pos.getMinBlockX(), z = pos.getMinBlockZ();
        BoundingBox column = new BoundingBox(x, level.getMinBuildHeight(), z, x + 15, level.getMaxBuildHeight() - 1, z + 15);
        RandomSource random = RandomSource.create(level.getSeed() ^ pos.toLong() * 0x5DEECE66DL);
        for (int dx = -8; dx <= 8; dx++) for (int dz = -8; dz <= 8; dz++) {
            ChunkAccess other = getChunk(pos.x + dx, pos.z + dz, ChunkStatus.STRUCTURE_STARTS, true);
            other.getAllStarts().forEach((structure, start) -> {
                if (!start.getBoundingBox().intersects(column)) return;
                chunk.addReferenceForStructure(structure, other.getPos().toLong());
                start.placeInChunk(level, level.structureManager(), generator, random, column, pos);
            });
        }
    }

    public void save(Path folder) throws IOException {
        var context = StructurePieceSerializationContext.fromLevel(level);
        CompoundTag root = new CompoundTag();
        chunks.forEach((pos, chunk) -> {
            CompoundTag tag = new CompoundTag();
            ListTag starts = new ListTag();
            chunk.getAllStarts().values().forEach(start -> starts.add(start.createTag(context)));
            tag.put("starts", starts);
            tag.putString("Status", chunk.getStatus().name());
            root.put(pos.toString(), tag);
        });
        Files.createDirectories(folder);
        NbtIo.writeCompressed(root, folder.resolve("chunks.dat"));
    }

    public void load(Path folder) throws IOException {
        if (!Files.exists(folder.resolve("chunks.dat"))) return;
        var context = StructurePieceSerializationContext.fromLevel(level);
        CompoundTag root = NbtIo.readCompressed(folder.resolve("chunks.dat"), NbtAccounter.unlimitedHeap());
        for (String key : root.getAllKeys()) {
            LevelChunk chunk = new LevelChunk(new ChunkPos(Long.parseLong(key)));
            chunk.setStatus(ChunkStatus.valueOf(root.getCompound(key).getString("Status")));
            for (Tag saved : root.getCompound(key).getList("starts", Tag.TAG_COMPOUND))
                Optional.ofNullable(StructureStart.loadStaticStart(context, (CompoundTag) saved)).ifPresent(start -> chunk.setStartForStructure(start.structure(), start));
            chunks.put(Long.parseLong(key), chunk);
        }
    }
}

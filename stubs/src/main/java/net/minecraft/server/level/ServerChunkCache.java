// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;

public class ServerChunkCache {
    private ServerLevel level;
    private ChunkGenerator generator;
    private Map<Long, LevelChunk> chunks = new HashMap<>();
    private Map<ChunkPos, Set<List<?>>> tickets = new HashMap<>();

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) { this.level = level; this.generator = generator; }

    public ChunkGenerator getGenerator() { return generator; }
    /**
     * A new RandomState is built from the seed on every call, whereas the game's chunk cache keeps
     * a single one.
     */
    public RandomState randomState() { return new RandomState(level.getSeed()); }
    /**
     * Tickets are only recorded here and never load or hold chunks, unlike the game, where tickets
     * drive chunk loading.
     */
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.computeIfAbsent(pos, p -> new HashSet<>()).add(List.of(type, distance, value)); }
    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.getOrDefault(pos, new HashSet<>()).remove(List.of(type, distance, value)); }

    /**
     * No noise, surface, carver or feature steps run; the only work is creating structure starts
     * and, when FULL is asked for, placing overlapping starts. The game instead runs the whole
     * status pipeline.
     */
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) {
        var chunk = chunks.get(ChunkPos.asLong(x, z));
        if (chunk != null && chunk.getStatus().compareTo(status) >= 0) return chunk;
        if (!load) return null;
        if (chunk == null) chunks.put(ChunkPos.asLong(x, z), chunk = new LevelChunk(new ChunkPos(x, z)));
        if (chunk.getStatus() == ChunkStatus.EMPTY) createStarts(chunk);
        // FULL is set first, so a chunk asked for while its structures are placed comes back as it is.
        if (status == ChunkStatus.FULL) { chunk.setStatus(status); placeStructures(chunk); }
        return chunk;
    }

    private void createStarts(LevelChunk chunk) {
        var sets = level.registryAccess().registryOrThrow(net.minecraft.core.registries.Registries.STRUCTURE_SET);
        var state = new ChunkGeneratorStructureState(level.getSeed(), sets.values().stream().map(sets::wrap).toList());
        var pos = chunk.getPos();
        for (var set : state.possibleStructureSets()) if (set.value().placement().isStructureChunk(state, pos.x, pos.z))
            for (var entry : set.value().structures()) {
                var structure = entry.structure().value();
                var start = structure.generate(level.registryAccess(), generator, generator.getBiomeSource(), randomState(),
                        level.getStructureManager(), level.getSeed(), pos, 0, level, structure.biomes()::contains);
                if (start.isValid()) chunk.setStartForStructure(structure, start);
            }
        chunk.setStatus(ChunkStatus.STRUCTURE_STARTS);
    }

    private void placeStructures(LevelChunk chunk) {
        var pos = chunk.getPos();
        int x = pos.getMinBlockX(), z = pos.getMinBlockZ();
        var column = new BoundingBox(x, level.getMinBuildHeight(), z, x + 15, level.getMaxBuildHeight() - 1, z + 15);
        var random = net.minecraft.util.RandomSource.create(level.getSeed() ^ pos.toLong() * 0x5DEECE66DL);
        for (int dx = -8; dx <= 8; dx++) for (int dz = -8; dz <= 8; dz++) {
            var other = getChunk(pos.x + dx, pos.z + dz, ChunkStatus.STRUCTURE_STARTS, true);
            other.getAllStarts().forEach((structure, start) -> {
                if (!start.getBoundingBox().intersects(column)) return;
                chunk.addReferenceForStructure(structure, other.getPos().toLong());
                start.placeInChunk(level, level.structureManager(), generator, random, column, pos);
            });
        }
    }

    /**
     * All chunks go into one compound keyed by packed position, not into region files as in the
     * game.
     */
    public CompoundTag save() {
        var context = StructurePieceSerializationContext.fromLevel(level);
        var root = new CompoundTag();
        chunks.forEach((pos, chunk) -> {
            var tag = new CompoundTag();
            tag.put("starts", chunk.getAllStarts().values().stream().map(start -> start.createTag(context)).collect(java.util.stream.Collectors.toCollection(ListTag::new)));
            tag.putString("Status", chunk.getStatus().name());
            root.put(pos.toString(), tag);
        });
        return root;
    }

    public void load(CompoundTag root) {
        var context = StructurePieceSerializationContext.fromLevel(level);
        for (var key : root.keySet()) {
            var chunk = new LevelChunk(new ChunkPos(Long.parseLong(key)));
            var tag = root.getCompound(key);
            chunk.setStatus(ChunkStatus.valueOf(tag.getString("Status")));
            tag.getList("starts", Tag.TAG_COMPOUND).stream().map(t -> StructureStart.loadStaticStart(context, (CompoundTag) t))
                    .filter(Objects::nonNull).forEach(start -> chunk.setStartForStructure(start.structure(), start));
            chunks.put(chunk.getPos().toLong(), chunk);
        }
    }
}

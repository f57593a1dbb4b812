// Stand-in for Minecraft's ServerChunkCache: makes a level's chunks on demand (structure starts, then placement), holds tickets, saves chunks.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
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
    public final ServerLevel level;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Set<Long> placing = new HashSet<>();
    private final Map<Long, List<Ticket>> tickets = new HashMap<>();

    private record Ticket(TicketType<?> type, int distance, Object value) {}

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
        randomState = new RandomState(level.getSeed());
    }

    public ChunkGenerator getGenerator() { return generator; }
    public RandomState randomState() { return randomState; }

    /**
     * The chunk at least at status, generated up to it when load is set, else null when it is not that far yet.
     * A chunk asked for FULL while its structures are being placed comes back as it is, so placement never recurses into itself.
     */
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) {
        long key = ChunkPos.asLong(x, z);
        LevelChunk chunk = chunks.get(key);
        if (chunk != null && chunk.getStatus().isOrAfter(status)) return chunk;
        if (!load) return null;
        if (chunk == null) chunks.put(key, chunk = new LevelChunk(level, new ChunkPos(x, z)));
        if (chunk.getStatus() == ChunkStatus.EMPTY) createStarts(chunk);
        if (status == ChunkStatus.FULL && placing.add(key)) {
            try { placeStructures(chunk); chunk.setStatus(ChunkStatus.FULL); } finally { placing.remove(key); }
        }
        return chunk;
    }

    // Every structure of each set whose placement selects the chunk is generated; the valid starts are kept.
    private void createStarts(LevelChunk chunk) {
        Registry<StructureSet> sets = level.registryAccess().registryOrThrow(Registries.STRUCTURE_SET);
        ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(level.getSeed(), sets.values().stream().map(sets::wrap).toList());
        ChunkPos pos = chunk.getPos();
        for (Holder<StructureSet> set : state.possibleStructureSets()) if (set.value().placement().isStructureChunk(state, pos.x, pos.z))
            for (StructureSet.StructureSelectionEntry entry : set.value().structures()) {
                Structure structure = entry.structure().value();
                StructureStart start = structure.generate(level.registryAccess(), generator, generator.getBiomeSource(), randomState,
                        level.getStructureManager(), state.getLevelSeed(), pos, 0, level, structure.biomes()::contains);
                if (start.isValid()) chunk.setStartForStructure(structure, start);
            }
        chunk.setStatus(ChunkStatus.STRUCTURE_STARTS);
    }

    // Starts within 8 chunks whose box crosses the column are referenced, then their crossing pieces are placed clipped to it.
    private void placeStructures(LevelChunk chunk) {
        ChunkPos pos = chunk.getPos();
        BoundingBox column = new BoundingBox(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ(), pos.getMaxBlockX(), level.getMaxBuildHeight() - 1, pos.getMaxBlockZ());
        for (int dx = -8; dx <= 8; dx++) for (int dz = -8; dz <= 8; dz++) {
            ChunkAccess other = getChunk(pos.x + dx, pos.z + dz, ChunkStatus.STRUCTURE_STARTS, true);
            other.getAllStarts().forEach((structure, start) -> {
                if (start.isValid() && start.getBoundingBox().intersects(column)) chunk.addReferenceForStructure(structure, other.getPos().toLong());
            });
        }
        RandomSource random = RandomSource.create(level.getSeed() ^ pos.toLong() * 0x5DEECE66DL);
        for (StructureStart start : level.structureManager().startsForStructure(pos, s -> true))
            start.placeInChunk(level, level.structureManager(), generator, random, column, pos);
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.computeIfAbsent(pos.toLong(), k -> new ArrayList<>()).add(new Ticket(type, distance, value));
    }

    /** Removes one ticket of the type and distance whose value compares equal. */
    @SuppressWarnings("unchecked")
    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        List<Ticket> list = tickets.getOrDefault(pos.toLong(), new ArrayList<>());
        list.stream().filter(t -> t.type == type && t.distance == distance && type.comparator().compare((T) t.value, value) == 0).findFirst().ifPresent(list::remove);
        if (list.isEmpty()) tickets.remove(pos.toLong());
    }

    public boolean hasTickets(ChunkPos pos) { return tickets.containsKey(pos.toLong()); }

    /** Writes folder/chunks.dat (gzip NBT): each chunk's status and starts (pieces through createTag); FULL placement remakes references. */
    public void save(Path folder) throws IOException {
        StructurePieceSerializationContext context = StructurePieceSerializationContext.fromLevel(level);
        Registry<Structure> structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        ListTag list = new ListTag();
        for (LevelChunk chunk : chunks.values()) {
            CompoundTag tag = new CompoundTag(), starts = new CompoundTag();
            tag.putLong("pos", chunk.getPos().toLong());
            tag.putString("Status", chunk.getStatus().name());
            chunk.getAllStarts().forEach((s, start) -> { if (start.isValid()) starts.put(structures.getKey(s).toString(), start.createTag(context)); });
            tag.put("starts", starts);
            list.add(tag);
        }
        CompoundTag root = new CompoundTag();
        root.put("chunks", list);
        Files.createDirectories(folder);
        NbtIo.writeCompressed(root, folder.resolve("chunks.dat"));
    }

    /** Reads folder/chunks.dat if present; pieces are rebuilt through their registered types (a start whose structure or piece type is gone is dropped). */
    public void load(Path folder) throws IOException {
        if (!Files.exists(folder.resolve("chunks.dat"))) return;
        StructurePieceSerializationContext context = StructurePieceSerializationContext.fromLevel(level);
        for (Tag raw : NbtIo.readCompressed(folder.resolve("chunks.dat"), NbtAccounter.unlimitedHeap()).getList("chunks", Tag.TAG_COMPOUND)) {
            CompoundTag tag = (CompoundTag) raw, starts = tag.getCompound("starts");
            LevelChunk chunk = new LevelChunk(level, new ChunkPos(tag.getLong("pos")));
            chunk.setStatus(ChunkStatus.valueOf(tag.getString("Status")));
            for (String id : starts.getAllKeys()) {
                StructureStart start = StructureStart.loadStaticStart(context, starts.getCompound(id));
                if (start != null) chunk.setStartForStructure(start.structure(), start);
            }
            chunks.put(chunk.getPos().toLong(), chunk);
        }
    }
}

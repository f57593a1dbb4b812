/*
 * Keeps one facility anchor per world in the overworld's saved data and builds a single structure
 * there in the test-ground dimension. On server start, started loads or creates the record,
 * publishes its anchor through the static active field that position and overlaps read, and queues
 * generate if the facility is not yet built; stopped clears active again.
 */
package ccq.core.testground;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

final class SpawnFacilityAnchor extends SavedData {
    static final ResourceLocation ID = ResourceLocation.parse("ccq_testground:abandoned_facility");
    /**
     * Null before a server has started and after it stops; volatile so a write made on the server
     * thread is seen by any other thread that reads it.
     */
    private static volatile BlockPos active;

    private BlockPos anchor;
    private boolean generated;

    private SpawnFacilityAnchor(BlockPos anchor) {
        this.anchor = anchor.immutable();
        // Every instance, including those built by load, starts dirty so the record is written at
        // the next save.
        this.setDirty();
    }

    static BlockPos position() {
        return active;
    }

    // Tests the box, widened by margin, against the facility's horizontal footprint around the anchor.
    static boolean overlaps(BoundingBox box, int margin) {
        BlockPos p = active;
        // The footprint is a fixed offset from the anchor, x from -122 to +121 and z from -52 to
        // +51; with the anchor at x 0 and margin 4, a box overlaps on x when minX <= 125 and maxX
        // >= -126, and a null anchor never overlaps.
        return p != null
                && box.minX() <= p.getX() + 121 + margin && box.maxX() >= p.getX() - 122 - margin
                && box.minZ() <= p.getZ() + 51 + margin && box.maxZ() >= p.getZ() - 52 - margin;
    }

    static void started(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        // A world with no record yet anchors the facility at the overworld's shared spawn position
        // at that first start; later starts reuse the stored anchor.
        SpawnFacilityAnchor data = server.overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(
                        () -> new SpawnFacilityAnchor(server.overworld().getSharedSpawnPos()),
                        SpawnFacilityAnchor::load),
                "ccq_abandoned_facility");
        active = data.anchor;
        if (!data.generated) {
            // Queued on the server executor so generation runs as a separate task on the server
            // thread, not inside the event handler.
            server.execute(() -> data.generate(server));
        }
    }

    static void stopped(ServerStoppedEvent event) {
        active = null;
    }

    private static SpawnFacilityAnchor load(CompoundTag tag, HolderLookup.Provider registries) {
        SpawnFacilityAnchor data = new SpawnFacilityAnchor(BlockPos.of(tag.getLong("anchor")));
        data.generated = tag.getBoolean("generated");
        return data;
    }

    // Generates the facility once at the anchor and places it into every chunk it covers.
    private void generate(MinecraftServer server) {
        ServerLevel level = server.getLevel(TestGroundModule.DIMENSION);
        // A missing dimension, structure or valid start returns without setting generated, so the
        // next server start tries again.
        if (level == null) return;
        Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(ID);
        if (structure == null) return;

        ChunkPos root = new ChunkPos(anchor);
        LevelChunk chunk = level.getChunk(root.x, root.z);
        StructureStart existing = chunk.getStartForStructure(structure);
        // A valid start already in the anchor chunk counts as built, so its pieces are not placed
        // a second time.
        if (existing != null && existing.isValid()) {
            generated = true;
            setDirty();
            return;
        }

        ChunkGenerator generator = level.getChunkSource().getGenerator();
        StructureStart start = structure.generate(level.registryAccess(), generator, generator.getBiomeSource(),
                level.getChunkSource().randomState(), level.getStructureManager(), level.getSeed(), root, 0,
                level, biome -> structure.biomes().contains(biome));
        if (!start.isValid()) return;

        BoundingBox bounds = start.getBoundingBox();
        // Shifting right by 4 floors block coordinates to chunk indices, so minX -1 gives chunk
        // -1; this pass loads every covered chunk before any piece is placed.
        for (int x = bounds.minX() >> 4; x <= bounds.maxX() >> 4; x++) {
            for (int z = bounds.minZ() >> 4; z <= bounds.maxZ() >> 4; z++) level.getChunk(x, z);
        }
        chunk.setStartForStructure(structure, start);
        RandomSource random = RandomSource.create(level.getSeed() ^ 0x5792ca6L);
        for (int x = bounds.minX() >> 4; x <= bounds.maxX() >> 4; x++) {
            for (int z = bounds.minZ() >> 4; z <= bounds.maxZ() >> 4; z++) {
                LevelChunk part = level.getChunk(x, z);
                part.addReferenceForStructure(structure, root.toLong());
                // Clips placement to this one chunk over the full build height, so each call
                // writes only the part of the facility inside chunk x, z.
                BoundingBox clip = new BoundingBox(x * 16, level.getMinBuildHeight(), z * 16,
                        x * 16 + 15, level.getMaxBuildHeight() - 1, z * 16 + 15);
                start.placeInChunk(level, level.structureManager(), generator, random, clip, new ChunkPos(x, z));
            }
        }
        generated = true;
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putLong("anchor", anchor.asLong());
        tag.putBoolean("generated", generated);
        return tag;
    }
}

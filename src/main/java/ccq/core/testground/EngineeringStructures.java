/*
 * Registers three structure types, one template piece type, two placement types and a loot
 * processor type through deferred registries, and holds the search each structure runs to find
 * where it goes. Each structure's findGenerationPoint works out an origin from the template or
 * section size and from sampled surface heights. It rejects the chunk on uneven ground,
 * build-height limits or nearness to the spawn facility, and otherwise returns a stub that adds a
 * single Piece. Piece turns a template id into place settings, places the template clipped to the
 * chunk being generated and backs it with an andesite foundation.
 */
package ccq.core.testground;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.TemplateStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EngineeringStructures {

    /**
     * Extra depth, in blocks, by which ruined bases are sunk below the level an intact base would
     * use at the same site.
     */
    public static final int RUINED_GROUND_OFFSET = 12;

    /**
     * All four registers use the namespace that the template and structure set ids below also use;
     * their entries are bound only after register(bus) has run.
     */
    private static final DeferredRegister<StructureType<?>> TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "ccq_testground");
    private static final DeferredRegister<StructurePieceType> PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "ccq_testground");
    private static final DeferredRegister<StructurePlacementType<?>> PLACEMENTS =
            DeferredRegister.create(Registries.STRUCTURE_PLACEMENT, "ccq_testground");
    private static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
            DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "ccq_testground");
    /**
     * Each supplier is read later through get() in a type() or getType() method, so it must be
     * bound before world generation uses it.
     */
    static final Supplier<StructureProcessorType<FacilityLootProcessor>> FACILITY_LOOT_PROCESSOR =
            PROCESSORS.register("facility_loot", () -> () -> FacilityLootProcessor.CODEC);
    static final Supplier<StructurePlacementType<EngineeringBasePlacement>> BASE_PLACEMENT =
            PLACEMENTS.register("engineering_base", () -> () -> EngineeringBasePlacement.CODEC);
    static final Supplier<StructurePlacementType<SpawnFacilityPlacement>> SPAWN_PLACEMENT =
            PLACEMENTS.register("spawn_facility", () -> () -> SpawnFacilityPlacement.CODEC);

    private static final Supplier<StructureType<SpawnFacility>> SPAWN_TYPE =
            TYPES.register("spawn_facility", () -> () -> SpawnFacility.CODEC);
    private static final Supplier<StructureType<Base>> BASE_TYPE =
            TYPES.register("engineering_base", () -> () -> Base.CODEC);
    private static final Supplier<StructureType<Facility>> FACILITY_TYPE =
            TYPES.register("engineering_facility", () -> () -> Facility.CODEC);
    /**
     * The piece type is built from the tag-reading constructor, so saved pieces are reloaded
     * through Piece(StructureTemplateManager, CompoundTag).
     */
    private static final Supplier<StructurePieceType> PIECE =
            PIECES.register("engineering_facility", () -> (StructurePieceType.StructureTemplateType) Piece::new);

    private EngineeringStructures() {
    }

    /**
     * Hooks all four registers to the given bus; without this call every supplier in this class
     * stays unbound.
     */
    public static void register(IEventBus bus) {
        TYPES.register(bus);
        PIECES.register(bus);
        PLACEMENTS.register(bus);
        PROCESSORS.register(bus);
    }

    /**
     * Generates the abandoned facility only in the one chunk that holds the spawn facility anchor,
     * centred on that anchor.
     */
    public static final class SpawnFacility extends Structure {

        public static final MapCodec<SpawnFacility> CODEC = simpleCodec(SpawnFacility::new);

        public SpawnFacility(StructureSettings settings) {
            super(settings);
        }

        @Override
        protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
            // A null anchor yields no structure; otherwise only the chunk containing the anchor
            // goes on.
            BlockPos anchor = SpawnFacilityAnchor.position();
            if (anchor == null || !context.chunkPos().equals(new ChunkPos(anchor))) {
                return Optional.empty();
            }

            ResourceLocation id = ResourceLocation.parse("ccq_testground:engineering/abandoned_facility");
            StructureTemplate template = context.structureTemplateManager().getOrCreate(id);
            Vec3i size = template.getSize();
            // An empty template, with zero width, is skipped rather than placed.
            if (size.getX() == 0) {
                return Optional.empty();
            }

            // Center the template on the anchor and sit it on the highest sampled surface point
            int x = anchor.getX() - size.getX() / 2;
            int z = anchor.getZ() - size.getZ() / 2;
            int ground = context.heightAccessor().getMinBuildHeight();
            // Samples every fourth column and clamps the last step to the far edge, so for a width
            // of 10 the X offsets are 0, 4, 8 and 9. Ground starts at the minimum build height and
            // ends as the highest surface seen.
            for (int dx = 0; dx < size.getX() + 4; dx += 4) {
                for (int dz = 0; dz < size.getZ() + 4; dz += 4) {
                    ground = Math.max(ground, context.chunkGenerator().getBaseHeight(
                            x + Math.min(dx, size.getX() - 1),
                            z + Math.min(dz, size.getZ() - 1),
                            Heightmap.Types.WORLD_SURFACE_WG,
                            context.heightAccessor(),
                            context.randomState()));
                }
            }

            // One block below the highest sample, so the bottom layer is set into the ground
            // there; lower columns are filled by the foundation in Piece.postProcess.
            BlockPos origin = new BlockPos(x, ground - 1, z);
            // Rejects placements whose top would pass the maximum build height.
            if (origin.getY() + size.getY() > context.heightAccessor().getMaxBuildHeight()) {
                return Optional.empty();
            }
            // Rotation stays NONE, so the footprint matches the centring computed above.
            return Optional.of(new GenerationStub(origin,
                    builder -> builder.addPiece(new Piece(context.structureTemplateManager(), id, origin, Rotation.NONE))));
        }

        @Override
        public StructureType<?> type() {
            return SPAWN_TYPE.get();
        }
    }

    /**
     * A base section whose index, rotation and origin come from the EngineeringBasePlacement of
     * its structure set; ruined bases read a separate set and sink their templates.
     */
    public static final class Base extends Structure {

        /**
         * The ruined flag is optional in data and defaults to false, as the one-argument
         * constructor does.
         */
        public static final MapCodec<Base> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
                .group(
                        settingsCodec(instance),
                        Codec.BOOL.optionalFieldOf("ruined", false).forGetter(base -> base.ruined))
                .apply(instance, Base::new));

        private final boolean ruined;

        public Base(StructureSettings settings) {
            this(settings, false);
        }

        public Base(StructureSettings settings, boolean ruined) {
            super(settings);
            this.ruined = ruined;
        }

        public boolean ruined() {
            return ruined;
        }

        @Override
        protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
            // Ruined and intact bases read their placement from different structure sets; a
            // missing set, or one with another placement type, yields no structure.
            StructureSet set = context.registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                    .get(ResourceLocation.fromNamespaceAndPath("ccq_testground",
                            ruined ? "engineering_ruins" : "engineering_facilities"));
            if (set == null || !(set.placement() instanceof EngineeringBasePlacement placement)) {
                return Optional.empty();
            }
            Optional<EngineeringBasePlacement.Section> match = placement.findSection(context.seed(), context.chunkPos());
            if (match.isEmpty()) {
                return Optional.empty();
            }
            EngineeringBasePlacement.Section section = match.get();
            if (ruined) {
                // Ruins only appear where the intact base placement picks the same variant
                StructureSet intactSet = context.registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                        .get(ResourceLocation.fromNamespaceAndPath("ccq_testground", "engineering_facilities"));
                // A missing intact set rejects the ruin just as a variant mismatch does.
                if (intactSet == null
                        || !(intactSet.placement() instanceof EngineeringBasePlacement intact)
                        || !placement.matchesVariant(context.seed(), section.root(), intact)) {
                    return Optional.empty();
                }
            }

            // The far corner is rotated with the section, and the min and max below turn it into
            // an axis-aligned footprint for any rotation; with CLOCKWISE_180 the corner lies at
            // negative offsets from fullOrigin and ends up in x0 and z0.
            BlockPos corner = section.fullOrigin().offset(new BlockPos(
                    EngineeringBasePlacement.WIDTH - 1, 0, EngineeringBasePlacement.LENGTH - 1).rotate(section.rotation()));
            int x0 = Math.min(corner.getX(), section.fullOrigin().getX());
            int x1 = Math.max(corner.getX(), section.fullOrigin().getX());
            int z0 = Math.min(corner.getZ(), section.fullOrigin().getZ());
            int z1 = Math.max(corner.getZ(), section.fullOrigin().getZ());
            // Reject sites whose sampled surface varies by more than two blocks
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            // Steps of eight blocks are clamped to x1 and z1 so the far edges are sampled. The
            // loop returns as soon as the spread passes two, so max is the highest point only when
            // every sample passed; heights 64, 65 and 67 give a spread of 3 and reject the site.
            for (int dx = x0; dx < x1 + 8; dx += 8) {
                for (int dz = z0; dz < z1 + 8; dz += 8) {
                    int y = context.chunkGenerator().getBaseHeight(Math.min(dx, x1), Math.min(dz, z1),
                            Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
                    min = Math.min(min, y);
                    max = Math.max(max, y);
                    if (max - min > 2) {
                        return Optional.empty();
                    }
                }
            }

            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ccq_testground",
                    EngineeringBasePlacement.sectionPath(section.index(), section.rotation(), ruined));
            // The origin sits one below the highest sample, and a ruin sits RUINED_GROUND_OFFSET
            // lower still: with max 70 an intact section starts at 69 and a ruined one at 57.
            BlockPos origin = section.origin(max - 1 - (ruined ? RUINED_GROUND_OFFSET : 0));
            // Tests the whole footprint, not this section alone, against the spawn facility with a
            // margin argument of 24.
            if (SpawnFacilityAnchor.overlaps(BoundingBox.fromCorners(new BlockPos(x0, 0, z0), new BlockPos(x1, 0, z1)), 24)) {
                return Optional.empty();
            }
            // Sinking a ruin can push the origin under the world floor; such sites are dropped.
            if (origin.getY() < context.heightAccessor().getMinBuildHeight()) {
                return Optional.empty();
            }
            // Each section places its own template, named by sectionPath from its index, its
            // rotation and the ruined flag.
            return Optional.of(new GenerationStub(origin,
                    builder -> builder.addPiece(new Piece(context.structureTemplateManager(), id, origin, section.rotation()))));
        }

        @Override
        public StructureType<?> type() {
            return BASE_TYPE.get();
        }
    }

    /**
     * A single-template structure whose template id and ground offset come from data, centred on
     * the chunk's middle block with a random rotation.
     */
    public static final class Facility extends Structure {

        /**
         * ground_offset accepts 0 to 64 and defaults to 0, which the two-argument constructor also
         * uses.
         */
        public static final MapCodec<Facility> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
                .group(
                        settingsCodec(instance),
                        ResourceLocation.CODEC.fieldOf("template").forGetter(Facility::templateId),
                        Codec.intRange(0, 64).optionalFieldOf("ground_offset", 0).forGetter(Facility::groundOffset))
                .apply(instance, Facility::new));

        private final ResourceLocation templateId;
        private final int groundOffset;

        public Facility(StructureSettings settings, ResourceLocation templateId) {
            this(settings, templateId, 0);
        }

        public Facility(StructureSettings settings, ResourceLocation templateId, int groundOffset) {
            super(settings);
            this.templateId = templateId;
            this.groundOffset = groundOffset;
        }

        public ResourceLocation templateId() {
            return templateId;
        }

        public int groundOffset() {
            return groundOffset;
        }

        @Override
        protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
            StructureTemplate template = context.structureTemplateManager().getOrCreate(templateId);
            if (template.getSize().getX() == 0) {
                return Optional.empty();
            }

            // Rotation is chosen first, since the rotated bounds decide both the centring and
            // which columns are sampled.
            Rotation rotation = Rotation.getRandom(context.random());
            StructurePlaceSettings settings = Piece.settings(rotation);
            BoundingBox bounds = template.getBoundingBox(settings, BlockPos.ZERO);
            // Subtracts the midpoint of the rotated bounds so the template's centre lands on the
            // chunk's middle block; bounds from 0 to 15 shift it by 7.
            int x = context.chunkPos().getMiddleBlockX() - (bounds.minX() + bounds.maxX()) / 2;
            int z = context.chunkPos().getMiddleBlockZ() - (bounds.minZ() + bounds.maxZ()) / 2;
            // Sample every fourth column plus the far edges; reject uneven ground
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int dx = bounds.minX(); dx <= bounds.maxX(); dx++) {
                for (int dz = bounds.minZ(); dz <= bounds.maxZ(); dz++) {
                    // A column is sampled only when, on each axis, its step from the minimum is a
                    // multiple of four or it is the maximum edge; for bounds 0 to 9 that gives
                    // offsets 0, 4, 8 and 9.
                    if ((dx - bounds.minX()) % 4 != 0 && dx != bounds.maxX()
                            || (dz - bounds.minZ()) % 4 != 0 && dz != bounds.maxZ()) {
                        continue;
                    }
                    int y = context.chunkGenerator().getBaseHeight(
                            x + dx,
                            z + dz,
                            Heightmap.Types.WORLD_SURFACE_WG,
                            context.heightAccessor(),
                            context.randomState());
                    min = Math.min(min, y);
                    max = Math.max(max, y);
                    if (max - min > 2) {
                        return Optional.empty();
                    }
                }
            }

            // One block below the highest sample, then groundOffset blocks deeper.
            BlockPos origin = new BlockPos(x, max - 1 - groundOffset, z);
            if (origin.getY() < context.heightAccessor().getMinBuildHeight()) {
                return Optional.empty();
            }
            // Checked with the placed, rotated bounds and a margin argument of 24.
            if (SpawnFacilityAnchor.overlaps(template.getBoundingBox(settings, origin), 24)) {
                return Optional.empty();
            }
            if (templateId.getPath().equals("engineering/nuclear_bunker")
                    || templateId.getPath().startsWith("statues/")
                    || templateId.getPath().equals("engineering/wild_amethyst_facility")) {
                // Keep these templates clear of nearby engineering base sites
                BoundingBox candidate = template.getBoundingBox(settings, origin);
                for (String setId : new String[]{"engineering_facilities", "engineering_ruins"}) {
                    StructureSet set = context.registryAccess().registryOrThrow(Registries.STRUCTURE_SET)
                            .get(ResourceLocation.fromNamespaceAndPath("ccq_testground", setId));
                    if (set == null || !(set.placement() instanceof EngineeringBasePlacement placement)) {
                        continue;
                    }
                    // Converts the chunk to the placement's region grid and scans that region and
                    // the eight around it, so base sites in neighbouring regions are also checked.
                    int rx = Math.floorDiv(context.chunkPos().x, placement.spacing());
                    int rz = Math.floorDiv(context.chunkPos().z, placement.spacing());
                    for (int dx = rx - 1; dx <= rx + 1; dx++) {
                        for (int dz = rz - 1; dz <= rz + 1; dz++) {
                            // Takes each region's candidate chunk and its site bounds, then tests
                            // X and Z intervals with a 24-block margin on every side; any site
                            // within reach rejects this facility, whatever the heights.
                            ChunkPos root = placement.getPotentialStructureChunk(context.seed(),
                                    dx * placement.spacing(), dz * placement.spacing());
                            BoundingBox other = placement.siteBounds(context.seed(), root);
                            if (candidate.minX() <= other.maxX() + 24
                                    && candidate.maxX() >= other.minX() - 24
                                    && candidate.minZ() <= other.maxZ() + 24
                                    && candidate.maxZ() >= other.minZ() - 24) {
                                return Optional.empty();
                            }
                        }
                    }
                }
            }
            return Optional.of(new GenerationStub(origin,
                    builder -> builder.addPiece(new Piece(context.structureTemplateManager(), templateId, origin, rotation))));
        }

        @Override
        public StructureType<?> type() {
            return FACILITY_TYPE.get();
        }
    }

    /**
     * Template piece used by all three structures; its rotation is written to the save tag so the
     * place settings can be rebuilt on load.
     */
    public static final class Piece extends TemplateStructurePiece {

        Piece(StructureTemplateManager manager, ResourceLocation id, BlockPos origin, Rotation rotation) {
            // The id's string form becomes templateName, which postProcess compares against.
            super(PIECE.get(), 0, manager, id, id.toString(), settings(rotation, id), origin);
        }

        Piece(StructureTemplateManager manager, CompoundTag tag) {
            // Reads back the "Rot" entry written by addAdditionalSaveData; Rotation.valueOf throws
            // on an unknown or empty name, so both sides must stay in step.
            super(PIECE.get(), tag, manager, id -> settings(Rotation.valueOf(tag.getString("Rot")), id));
        }

        /**
         * Settings shared by Facility's bound measuring and by the piece: the given rotation, no
         * entities, structure blocks stripped, and existing water does not waterlog placed blocks.
         */
        static StructurePlaceSettings settings(Rotation rotation) {
            return new StructurePlaceSettings()
                    .setRotation(rotation)
                    .setIgnoreEntities(true)
                    .addProcessor(BlockIgnoreProcessor.STRUCTURE_BLOCK)
                    .setLiquidSettings(LiquidSettings.IGNORE_WATERLOGGING);
        }

        /**
         * Adds per-template rules: base, ruined base and abandoned facility templates are marked
         * known-shape; entities are kept only for ruined bases, the nuclear bunker and the
         * abandoned facility; placed entities are not finalized.
         */
        private static StructurePlaceSettings settings(Rotation rotation, ResourceLocation id) {
            boolean ruined = id.getPath().startsWith("engineering/ruined_base/")
                    || id.getPath().equals("engineering/engineering_base_ruined");
            boolean bunker = id.getPath().equals("engineering/nuclear_bunker");
            boolean abandoned = id.getPath().equals("engineering/abandoned_facility");
            StructurePlaceSettings settings = settings(rotation)
                    .setKnownShape(id.getPath().startsWith("engineering/base/") || ruined || abandoned)
                    .setIgnoreEntities(!ruined && !bunker && !abandoned)
                    .setFinalizeEntities(false);
            // Only the abandoned and wild amethyst facilities run FacilityLootProcessor over their
            // blocks.
            if (abandoned || id.getPath().equals("engineering/wild_amethyst_facility")) {
                settings.addProcessor(FacilityLootProcessor.INSTANCE);
            }
            return settings;
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            super.addAdditionalSaveData(context, tag);
            // Must match the read in the tag constructor.
            tag.putString("Rot", getRotation().name());
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager manager,
                                ChunkGenerator generator, RandomSource random, BoundingBox chunkBox,
                                ChunkPos chunkPos, BlockPos pivot) {
            // Clipping a copy of the settings to the chunk box limits writes to the chunk being
            // generated and leaves the shared placeSettings unchanged.
            StructurePlaceSettings localSettings = placeSettings.copy().setBoundingBox(chunkBox);
            template.placeInWorld(level, templatePosition, pivot, localSettings, random, Block.UPDATE_CLIENTS);
            // Fill air below the template with an andesite foundation
            for (int x = Math.max(this.boundingBox.minX(), chunkBox.minX());
                 x <= Math.min(this.boundingBox.maxX(), chunkBox.maxX());
                 x++) {
                // The column ranges are the overlap of the piece box and the chunk box, so each
                // chunk fills only its own part of the foundation.
                for (int z = Math.max(this.boundingBox.minZ(), chunkBox.minZ());
                     z <= Math.min(this.boundingBox.maxZ(), chunkBox.maxZ());
                     z++) {
                    // The abandoned facility gets up to 64 blocks of foundation, every other
                    // template up to 3.
                    int foundationDepth = templateName.equals("ccq_testground:engineering/abandoned_facility") ? 64 : 3;
                    for (int depth = 1; depth <= foundationDepth; depth++) {
                        BlockPos pos = new BlockPos(x, templatePosition.getY() - depth, z);
                        // Filling stops at the first solid block or at the world floor, so it only
                        // bridges the gap straight under the template's origin level.
                        if (pos.getY() < level.getMinBuildHeight() || level.getBlockState(pos).isSolid()) {
                            break;
                        }
                        level.setBlock(pos, Blocks.ANDESITE.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }
        }

        /**
         * Data markers in these templates produce nothing.
         */
        @Override
        protected void handleDataMarker(String name, BlockPos pos, ServerLevelAccessor level,
                                        RandomSource random, BoundingBox box) {
        }
    }
}

// Stand-in for Minecraft's Structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }

    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return RecordCodecBuilder.<S>mapCodec(i -> i.group(Structure.<S>settingsCodec(i)).apply(i, factory));
    }

    public HolderSet<Biome> biomes() { return settings.biomes(); }

    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState, StructureTemplateManager templates,
            long seed, ChunkPos chunkPos, int references, LevelHeightAccessor height, Predicate<Holder<Biome>> validBiome) {
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        random.setLargeFeatureSeed(seed, chunkPos.x, chunkPos.z);
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        findGenerationPoint(new GenerationContext(registryAccess, generator, biomeSource, randomState, templates, random, seed, chunkPos, height, validBiome))
                .filter(s -> validBiome.test(biomeSource.getNoiseBiome(s.position().getX() >> 2, s.position().getY() >> 2, s.position().getZ() >> 2)))
                .ifPresent(s -> s.generator().accept(builder));
        return builder.build().isEmpty() ? StructureStart.INVALID_START : new StructureStart(this, chunkPos, builder.build());
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    public record StructureSettings(HolderSet<Biome> biomes) {
        private static final Codec<Holder<Biome>> BIOME = ResourceLocation.CODEC.xmap(id -> Holder.direct(new Biome(id)), h -> h.value().name());
        private static final Codec<HolderSet<Biome>> BIOMES = json -> (json.isJsonArray() ? BIOME.listOf().decode(json) : BIOME.decode(json).map(List::of)).map(HolderSet::direct);
        public static final MapCodec<StructureSettings> CODEC = json -> BIOMES.fieldOf("biomes").decode(json).map(StructureSettings::new);
    }

    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
            StructureTemplateManager structureTemplateManager, WorldgenRandom random, long seed, ChunkPos chunkPos,
            LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {}

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}
}

// Stand-in for Minecraft's Structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public abstract class Structure {
    protected StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }

    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) { return json -> StructureSettings.CODEC.decode(json).map(factory); }

    public HolderSet<Biome> biomes() { return settings.biomes(); }

    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState, StructureTemplateManager templates,
            long seed, ChunkPos chunkPos, int references, LevelHeightAccessor height, Predicate<Holder<Biome>> validBiome) {
        var random = new WorldgenRandom(new LegacyRandomSource(0L));
        random.setLargeFeatureSeed(seed, chunkPos.x, chunkPos.z);
        var builder = new StructurePiecesBuilder();
        // The stub tests the biome source's single biome wherever the stub lies, where Minecraft
        // samples the noise biome at the generation point, and an empty result still gives a new
        // start with no pieces instead of Minecraft's shared invalid start.
        findGenerationPoint(new GenerationContext(registryAccess, generator, randomState, templates, random, seed, chunkPos, height))
                .filter(s -> validBiome.test(biomeSource.biome()))
                .ifPresent(s -> s.generator().accept(builder));
        return new StructureStart(this, chunkPos, builder.build());
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);
    public abstract StructureType<?> type();

    public record StructureSettings(HolderSet<Biome> biomes) {
        public static final MapCodec<StructureSettings> CODEC = ResourceLocation.CODEC.<Holder<Biome>>xmap(id -> Holder.direct(new Biome(id)), h -> h.value().name())
                .listOf().<StructureSettings>xmap(biomes -> new StructureSettings(HolderSet.direct(biomes)), s -> s.biomes.members()).fieldOf("biomes");
    }

    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, RandomState randomState,
            StructureTemplateManager structureTemplateManager, WorldgenRandom random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor) {}

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}
}

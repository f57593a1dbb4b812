// Stand-in for Minecraft's FlatLevelGeneratorSettings: a flat world's layers, bottom first, and its one biome.
package net.minecraft.world.level.levelgen.flat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class FlatLevelGeneratorSettings {
    public static final Codec<FlatLevelGeneratorSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            FlatLayerInfo.CODEC.listOf().fieldOf("layers").forGetter(FlatLevelGeneratorSettings::getLayersInfo),
            ResourceLocation.CODEC.optionalFieldOf("biome", ResourceLocation.withDefaultNamespace("plains")).forGetter(s -> s.biome.unwrapKey().orElseThrow().location())
    ).apply(i, (layers, biome) -> new FlatLevelGeneratorSettings(layers, RegistryDataLoader.biome(biome))));
    private final List<FlatLayerInfo> layersInfo;
    private final List<BlockState> layers = new ArrayList<>();
    private final Holder<Biome> biome;

    public FlatLevelGeneratorSettings(List<FlatLayerInfo> layersInfo, Holder<Biome> biome) {
        this.layersInfo = List.copyOf(layersInfo);
        this.biome = biome;
        layersInfo.forEach(l -> layers.addAll(Collections.nCopies(l.height(), l.block().defaultBlockState())));
    }

    public List<FlatLayerInfo> getLayersInfo() { return layersInfo; }
    /** One state per block of height, from the world's bottom up. */
    public List<BlockState> getLayers() { return layers; }
    public Holder<Biome> getBiome() { return biome; }
}

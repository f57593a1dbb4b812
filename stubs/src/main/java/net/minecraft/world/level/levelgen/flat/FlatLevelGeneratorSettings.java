// Stand-in for Minecraft's FlatLevelGeneratorSettings: a flat world's layers, bottom first, and its one biome.
package net.minecraft.world.level.levelgen.flat;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public record FlatLevelGeneratorSettings(List<List<BlockState>> layers, ResourceLocation biome) {
    // A layer is its block's state repeated for its height.
    private static final Codec<List<BlockState>> LAYER = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, 4064).fieldOf("height").forGetter(List::size),
            ResourceLocation.CODEC.comapFlatMap(id -> BuiltInRegistries.BLOCK.getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown block " + id)),
                    BuiltInRegistries.BLOCK::getKey).fieldOf("block").forGetter(l -> l.get(0).getBlock())
    ).apply(i, (height, block) -> Collections.nCopies(height, block.defaultBlockState())));
    public static final Codec<FlatLevelGeneratorSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            LAYER.listOf().fieldOf("layers").forGetter(FlatLevelGeneratorSettings::layers),
            ResourceLocation.CODEC.optionalFieldOf("biome", ResourceLocation.withDefaultNamespace("plains")).forGetter(FlatLevelGeneratorSettings::biome)
    ).apply(i, FlatLevelGeneratorSettings::new));
}

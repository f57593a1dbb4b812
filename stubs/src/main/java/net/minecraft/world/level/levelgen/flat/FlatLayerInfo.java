// Stand-in for Minecraft's FlatLayerInfo: one layer of a flat world, a block repeated for a height.
package net.minecraft.world.level.levelgen.flat;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public record FlatLayerInfo(int height, Block block) {
    public static final Codec<FlatLayerInfo> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, 4064).fieldOf("height").forGetter(FlatLayerInfo::height),
            ResourceLocation.CODEC.comapFlatMap(id -> BuiltInRegistries.BLOCK.getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown block " + id)),
                    BuiltInRegistries.BLOCK::getKey).fieldOf("block").forGetter(FlatLayerInfo::block)).apply(i, FlatLayerInfo::new));
}

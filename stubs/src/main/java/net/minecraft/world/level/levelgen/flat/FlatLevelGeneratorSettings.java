// Stand-in for Minecraft's FlatLevelGeneratorSettings.
package net.minecraft.world.level.levelgen.flat;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

// layers holds one state per block of height, from the world's bottom up.
public record FlatLevelGeneratorSettings(List<BlockState> layers, Holder<Biome> biome) {
    public static final Codec<FlatLevelGeneratorSettings> CODEC = json -> {
        JsonObject settings = json.getAsJsonObject();
        List<BlockState> layers = new ArrayList<>();
        for (JsonElement e : settings.getAsJsonArray("layers")) {
            var block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(e.getAsJsonObject().get("block").getAsString()));
            if (block.isEmpty()) return DataResult.error(() -> "Unknown block in " + e);
            layers.addAll(Collections.nCopies(e.getAsJsonObject().get("height").getAsInt(), block.get().defaultBlockState()));
        }
        String biome = settings.has("biome") ? settings.get("biome").getAsString() : "minecraft:plains";
        return DataResult.success(new FlatLevelGeneratorSettings(layers, Holder.direct(new Biome(ResourceLocation.parse(biome)))));
    };
}

// Stand-in for Minecraft's FlatLevelGeneratorSettings.
package net.minecraft.world.level.levelgen.flat;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.state.*;

// layers: one state per block of height, bottom up.
public record FlatLevelGeneratorSettings(List<BlockState> layers, Holder<Biome> biome) {
    public static final Codec<FlatLevelGeneratorSettings> CODEC = json -> {
        var settings = json.getAsJsonObject();
        var layers = new ArrayList<BlockState>();
        for (var e : settings.getAsJsonArray("layers")) {
            var block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(e.getAsJsonObject().get("block").getAsString()));
            if (block.isEmpty()) return DataResult.error(() -> "Unknown block in " + e);
            // Heights are not range-checked here, so a negative one makes nCopies throw, where
            // Minecraft's codec rejects heights outside its allowed range.
            layers.addAll(Collections.nCopies(e.getAsJsonObject().get("height").getAsInt(), block.get().defaultBlockState()));
        }
        var biome = ResourceLocation.parse(settings.has("biome") ? settings.get("biome").getAsString() : "minecraft:plains");
        return DataResult.success(new FlatLevelGeneratorSettings(layers, Holder.direct(new Biome(biome))));
    };
}

// Stand-in for Minecraft's RandomSpreadType: how a random spread picks the offset inside its grid cell.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.*;
import net.minecraft.util.RandomSource;

public enum RandomSpreadType {
    LINEAR, TRIANGULAR;

    public static final Codec<RandomSpreadType> CODEC = Codec.STRING.comapFlatMap(name -> name.matches("linear|triangular")
            ? DataResult.success(valueOf(name.toUpperCase())) : DataResult.error(() -> "Unknown spread type " + name), t -> t.name().toLowerCase());

    // In [0, limit): one uniform draw, or the mean of two.
    public int evaluate(RandomSource random, int limit) { return this == LINEAR ? random.nextInt(limit) : (random.nextInt(limit) + random.nextInt(limit)) / 2; }
}

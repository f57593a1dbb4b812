// Stand-in for Minecraft's StructurePlacementType.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public interface StructurePlacementType<P extends StructurePlacement> {
    StructurePlacementType<RandomSpreadStructurePlacement> RANDOM_SPREAD = () -> RandomSpreadStructurePlacement.CODEC;

    MapCodec<P> codec();

    /**
     * Registers only random_spread; Minecraft also registers concentric_rings.
     */
    static void bootstrap() { BuiltInRegistries.STRUCTURE_PLACEMENT.register(ResourceLocation.withDefaultNamespace("random_spread"), RANDOM_SPREAD); }
}

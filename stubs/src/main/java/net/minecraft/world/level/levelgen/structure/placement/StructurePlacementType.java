// Stand-in for Minecraft's StructurePlacementType.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface StructurePlacementType<P extends StructurePlacement> {
    StructurePlacementType<RandomSpreadStructurePlacement> RANDOM_SPREAD = () -> RandomSpreadStructurePlacement.CODEC;

    MapCodec<P> codec();

    static void bootstrap() {
        ResourceLocation id = ResourceLocation.withDefaultNamespace("random_spread");
        if (!BuiltInRegistries.STRUCTURE_PLACEMENT.containsKey(id)) BuiltInRegistries.STRUCTURE_PLACEMENT.register(id, RANDOM_SPREAD);
    }
}

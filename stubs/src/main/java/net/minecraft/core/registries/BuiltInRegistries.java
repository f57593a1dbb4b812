// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;
import net.minecraft.world.level.levelgen.structure.placement.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public interface BuiltInRegistries {
    List<Registry<?>> ALL = new ArrayList<>();
    /**
     * Starts empty, so missing ids give null until air is registered; the game's block registry
     * always holds every vanilla block.
     */
    Registry<Block> BLOCK = add(Registries.BLOCK, "air");
    Registry<Item> ITEM = add(Registries.ITEM, "air");
    Registry<StructureType<?>> STRUCTURE_TYPE = add(Registries.STRUCTURE_TYPE, null);
    Registry<StructurePieceType> STRUCTURE_PIECE = add(Registries.STRUCTURE_PIECE, null);
    Registry<StructurePlacementType<?>> STRUCTURE_PLACEMENT = add(Registries.STRUCTURE_PLACEMENT, null);
    Registry<StructureProcessorType<?>> STRUCTURE_PROCESSOR = add(Registries.STRUCTURE_PROCESSOR, null);

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key, String defaultId) {
        var registry = new Registry<>(key, defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId));
        ALL.add(registry);
        return registry;
    }
}

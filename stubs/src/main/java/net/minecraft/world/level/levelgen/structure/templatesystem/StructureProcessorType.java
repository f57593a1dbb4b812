// Stand-in for Minecraft's StructureProcessorType: a processor kind, known by its codec.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

public interface StructureProcessorType<P extends StructureProcessor> {
    StructureProcessorType<BlockIgnoreProcessor> BLOCK_IGNORE = () -> BlockIgnoreProcessor.CODEC;
    StructureProcessorType<BlockRotProcessor> BLOCK_ROT = () -> BlockRotProcessor.CODEC;

    MapCodec<P> codec();
}

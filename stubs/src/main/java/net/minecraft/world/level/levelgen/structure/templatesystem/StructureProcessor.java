// Stand-in for Minecraft's StructureProcessor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.*;
import net.minecraft.world.level.*;

public abstract class StructureProcessor {
    public abstract StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pivot, StructureTemplate.StructureBlockInfo original,
            StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings);

    /**
     * Abstract in Minecraft; here its codec just yields this.
     */
    protected StructureProcessorType<?> getType() { return () -> com.mojang.serialization.MapCodec.unit(() -> this); }
}

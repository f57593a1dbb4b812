// Stand-in for Minecraft's BlockRotProcessor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.*;
import net.minecraft.world.level.*;

public class BlockRotProcessor extends StructureProcessor {
    private float integrity;

    public BlockRotProcessor(float integrity) { this.integrity = integrity; }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pivot, StructureTemplate.StructureBlockInfo original,
            StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings) {
        // No rottable-blocks filter, unlike Minecraft.
        return integrity >= 1 || settings.getRandom(current.pos()).nextFloat() <= integrity ? current : null;
    }
}

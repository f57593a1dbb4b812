// Stand-in for Minecraft's BlockRotProcessor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public class BlockRotProcessor extends StructureProcessor {
    public static final MapCodec<BlockRotProcessor> CODEC = Codec.FLOAT.<BlockRotProcessor>xmap(BlockRotProcessor::new, p -> p.integrity).fieldOf("integrity");
    private final float integrity;

    public BlockRotProcessor(float integrity) { this.integrity = integrity; }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pivot, StructureTemplate.StructureBlockInfo original,
            StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings) {
        return integrity >= 1 || settings.getRandom(current.pos()).nextFloat() <= integrity ? current : null;
    }

    @Override protected StructureProcessorType<?> getType() { return StructureProcessorType.BLOCK_ROT; }
}

// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = block("stone");
    public static final Block ANDESITE = block("andesite");
    public static final Block BEDROCK = block("bedrock");
    public static final Block DIRT = block("dirt");
    public static final Block GRASS_BLOCK = block("grass_block");
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().replaceable()));
    /**
     * A plain block here with no block entity, unlike the game's structure block.
     */
    public static final Block STRUCTURE_BLOCK = block("structure_block");
    public static final Block CHEST = register("chest", new ContainerBlock());

    private static Block block(String id) { return register(id, new Block(Properties.of())); }
    public static <B extends Block> B register(String id, B block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.parse(id), block); }

    /**
     * Has no state properties or opening behaviour like the game's chest; it only creates a chest
     * block entity.
     */
    static class ContainerBlock extends Block implements EntityBlock {
        ContainerBlock() { super(Properties.of()); }
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return BlockEntityType.CHEST.create(pos, state); }
    }
}

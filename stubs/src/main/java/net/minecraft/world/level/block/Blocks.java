// Stand-in for Minecraft's Blocks: the vanilla blocks the host, its terrain and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block ANDESITE = register("andesite", new Block(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().replaceable()));
    public static final Block STRUCTURE_BLOCK = register("structure_block", new Block(Properties.of()));
    public static final Block CHEST = register("chest", new ContainerBlock(Properties.of()));

    public static <B extends Block> B register(String id, B block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.parse(id), block); }

    // A plain container block whose block entity keeps the data it is given.
    static final class ContainerBlock extends Block implements EntityBlock {
        ContainerBlock(Properties properties) { super(properties); }
        @Override public BlockEntity newBlockEntity(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
            return new BlockEntity(BlockEntityType.CHEST, pos, state);
        }
    }
}

// Stand-in for Minecraft's Level: a dimension's blocks, border and height, shared by server levels.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.border.WorldBorder;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final WorldBorder border = new WorldBorder();
    // The state Northstar keeps for this level; the accessor below is the one Northstar adds to Level.
    private Object northstarDimension;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.isClientSide = isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }
    public WorldBorder getWorldBorder() { return border; }
    @Override public int getMinBuildHeight() { return -64; }
    @Override public int getHeight() { return 384; }
    public int getLogicalHeight() { return 384; }

    public abstract MinecraftServer getServer();
    public abstract RegistryAccess registryAccess();

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    public Object northstar$dimension() { return northstarDimension; }
    public void northstar$setDimension(Object state) { northstarDimension = state; }
}

// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.border.*;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide = false;
    public final RandomSource random = RandomSource.create();
    private ResourceKey<Level> dimension;
    private WorldBorder border = new WorldBorder();
    private Object northstarDimension;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }
    public WorldBorder getWorldBorder() { return border; }
    /**
     * The build range is fixed at -64 to 320 for every dimension; the game reads it from the
     * dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getHeight() { return 384; }
    public int getLogicalHeight() { return 384; }
    public abstract MinecraftServer getServer();
    public abstract RegistryAccess registryAccess();
    /**
     * The drop flag is ignored, so no items drop, unlike the game.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
    public Object northstar$dimension() { return northstarDimension; }
    public void northstar$setDimension(Object state) { northstarDimension = state; }
}

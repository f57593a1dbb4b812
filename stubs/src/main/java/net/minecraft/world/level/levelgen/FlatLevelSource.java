// Stand-in for Minecraft's FlatLevelSource.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.flat.*;

public class FlatLevelSource extends ChunkGenerator {
    public static final MapCodec<FlatLevelSource> CODEC = FlatLevelGeneratorSettings.CODEC.<FlatLevelSource>xmap(FlatLevelSource::new, FlatLevelSource::settings).fieldOf("settings");
    private FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) { super(new BiomeSource(settings.biome())); this.settings = settings; }

    public FlatLevelGeneratorSettings settings() { return settings; }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        int i = Math.min(settings.layers().size(), level.getHeight());
        while (i > 0 && !type.isOpaque().test(settings.layers().get(i - 1))) i--;
        return level.getMinBuildHeight() + i;
    }

    @Override
    public BlockState getBaseBlock(int x, int y, int z, LevelHeightAccessor level) {
        int i = y - level.getMinBuildHeight();
        return i >= 0 && i < settings.layers().size() && y < level.getMaxBuildHeight() ? settings.layers().get(i) : Blocks.AIR.defaultBlockState();
    }
}

// Stand-in for Minecraft's FlatLevelSource.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
    public static final MapCodec<FlatLevelSource> CODEC = FlatLevelGeneratorSettings.CODEC.<FlatLevelSource>xmap(FlatLevelSource::new, FlatLevelSource::settings).fieldOf("settings");
    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) { super(new BiomeSource(settings.biome())); this.settings = settings; }

    public FlatLevelGeneratorSettings settings() { return settings; }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        List<BlockState> layers = settings.layers();
        for (int i = Math.min(layers.size(), level.getHeight()) - 1; i >= 0; i--) if (type.isOpaque().test(layers.get(i))) return level.getMinBuildHeight() + i + 1;
        return level.getMinBuildHeight();
    }

    @Override
    public BlockState getBaseBlock(int x, int y, int z, LevelHeightAccessor level) {
        int i = y - level.getMinBuildHeight();
        return i >= 0 && i < settings.layers().size() && y < level.getMaxBuildHeight() ? settings.layers().get(i) : Blocks.AIR.defaultBlockState();
    }
}

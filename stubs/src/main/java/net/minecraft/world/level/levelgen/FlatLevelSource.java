// Stand-in for Minecraft's FlatLevelSource: the minecraft:flat generator, layers stacked up from the world's bottom.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
    public static final MapCodec<FlatLevelSource> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            FlatLevelGeneratorSettings.CODEC.fieldOf("settings").forGetter(FlatLevelSource::settings)).apply(i, FlatLevelSource::new));
    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) {
        super(new BiomeSource(settings.getBiome()));
        this.settings = settings;
    }

    public FlatLevelGeneratorSettings settings() { return settings; }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        List<BlockState> layers = settings.getLayers();
        for (int i = Math.min(layers.size(), level.getHeight()) - 1; i >= 0; i--) if (type.isOpaque().test(layers.get(i))) return level.getMinBuildHeight() + i + 1;
        return level.getMinBuildHeight();
    }

    @Override
    public BlockState getBaseBlock(int x, int y, int z, LevelHeightAccessor level) {
        int i = y - level.getMinBuildHeight();
        return i >= 0 && i < settings.getLayers().size() && y < level.getMaxBuildHeight() ? settings.getLayers().get(i) : Blocks.AIR.defaultBlockState();
    }
}

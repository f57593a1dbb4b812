// Stand-in for Minecraft's FlatLevelSource: the minecraft:flat generator, layers stacked up from the world's bottom.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
    public static final MapCodec<FlatLevelSource> CODEC = FlatLevelGeneratorSettings.CODEC.<FlatLevelSource>xmap(FlatLevelSource::new, FlatLevelSource::settings).fieldOf("settings");
    private final FlatLevelGeneratorSettings settings;
    private final List<BlockState> blocks = new ArrayList<>();

    public FlatLevelSource(FlatLevelGeneratorSettings settings) {
        super(new BiomeSource(Holder.direct(new Biome(settings.biome()))));
        this.settings = settings;
        settings.layers().forEach(blocks::addAll);
    }

    public FlatLevelGeneratorSettings settings() { return settings; }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        for (int i = Math.min(blocks.size(), level.getHeight()) - 1; i >= 0; i--) if (type.isOpaque().test(blocks.get(i))) return level.getMinBuildHeight() + i + 1;
        return level.getMinBuildHeight();
    }

    @Override
    public BlockState getBaseBlock(int x, int y, int z, LevelHeightAccessor level) {
        int i = y - level.getMinBuildHeight();
        return i >= 0 && i < blocks.size() && y < level.getMaxBuildHeight() ? blocks.get(i) : Blocks.AIR.defaultBlockState();
    }
}

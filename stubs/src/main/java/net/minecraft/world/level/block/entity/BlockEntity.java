// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntity {
    private BlockEntityType<?> type;
    private BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; worldPosition = pos.immutable(); blockState = state; }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * The stub keeps a copy of the whole tag and returns it on save, where Minecraft runs the
     * loadAdditional and saveAdditional hooks instead.
     */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { data = tag.copy(); }
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { return data.copy(); }
}

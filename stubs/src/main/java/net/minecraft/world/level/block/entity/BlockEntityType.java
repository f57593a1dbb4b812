// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public record BlockEntityType<T extends BlockEntity>(BlockEntitySupplier<T> factory) {
    /**
     * Here CHEST builds a plain BlockEntity, unlike Minecraft's ChestBlockEntity.
     */
    public static final BlockEntityType<BlockEntity> CHEST = new BlockEntityType<>((pos, state) -> new BlockEntity(BlockEntityType.CHEST, pos, state));

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}

// Stand-in for Create Big Cannons' CBCBlocks, with its CBCBlockEntities entry: the cannon mount.
package rbasamoyai.createbigcannons.index;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import rbasamoyai.createbigcannons.cannon_mount.*;

public final class CBCBlocks {
    private CBCBlocks() {}

    public static CannonMountBlock CANNON_MOUNT;
    public static final BlockEntityType<CannonMountBlockEntity> CANNON_MOUNT_BE = new BlockEntityType<>((pos, state) -> new CannonMountBlockEntity(CBCBlocks.CANNON_MOUNT_BE, pos, state));

    public static void register() { CANNON_MOUNT = Blocks.register("createbigcannons:cannon_mount", new CannonMountBlock(Properties.of())); }
}

// Stand-in for Create Big Cannons' CBCBlocks (with CBCBlockEntities' entry).
package rbasamoyai.createbigcannons.index;

import com.simibubi.create.content.kinetics.base.KineticBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import rbasamoyai.createbigcannons.cannon_mount.CannonMountBlockEntity;

public class CBCBlocks {
    public static KineticBlock CANNON_MOUNT;
    public static final BlockEntityType<CannonMountBlockEntity> CANNON_MOUNT_BE = new BlockEntityType<>((pos, state) -> new CannonMountBlockEntity(CBCBlocks.CANNON_MOUNT_BE, pos, state));

    public static void register() { CANNON_MOUNT = Blocks.register("createbigcannons:cannon_mount", new KineticBlock(Properties.of(), CANNON_MOUNT_BE)); }
}

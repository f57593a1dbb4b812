// Stand-in for Create Big Cannons' CBCBlocks (with CBCBlockEntities' entry).
package rbasamoyai.createbigcannons.index;

import com.simibubi.create.content.kinetics.base.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour.*;
import rbasamoyai.createbigcannons.cannon_mount.*;

public class CBCBlocks {
    public static KineticBlock CANNON_MOUNT;
    public static final BlockEntityType<CannonMountBlockEntity> CANNON_MOUNT_BE = new BlockEntityType<>((pos, state) -> new CannonMountBlockEntity(CBCBlocks.CANNON_MOUNT_BE, pos, state));

    public static void register() { CANNON_MOUNT = Blocks.register("createbigcannons:cannon_mount", new KineticBlock(Properties.of(), CANNON_MOUNT_BE)); }
}

// Stand-in for Create: Dreams & Desires' block registrations: the omni speed controller and its block entity type.
package dev.lopyluna.dndesires.register;

import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class DesiresBlocks {
    private DesiresBlocks() {}

    public static OmniSpeedControllerBlock OMNI_SPEED_CONTROLLER;
    public static final BlockEntityType<OmniSpeedControllerBE> OMNI_SPEED_CONTROLLER_BE = new BlockEntityType<>((pos, state) -> new OmniSpeedControllerBE(DesiresBlocks.OMNI_SPEED_CONTROLLER_BE, pos, state));

    public static void register() { OMNI_SPEED_CONTROLLER = Blocks.register("dndesires:omni_speed_controller", new OmniSpeedControllerBlock(Properties.of())); }
}

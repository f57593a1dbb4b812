// Stand-in for D&Desires' DesiresBlocks (with its block entity type).
package dev.lopyluna.dndesires.register;

import com.simibubi.create.content.kinetics.base.*;
import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour.*;

public class DesiresBlocks {
    public static KineticBlock OMNI_SPEED_CONTROLLER;
    public static final BlockEntityType<OmniSpeedControllerBE> OMNI_SPEED_CONTROLLER_BE = new BlockEntityType<>((pos, state) -> new OmniSpeedControllerBE(DesiresBlocks.OMNI_SPEED_CONTROLLER_BE, pos, state));

    public static void register() { OMNI_SPEED_CONTROLLER = Blocks.register("dndesires:omni_speed_controller", new KineticBlock(Properties.of(), OMNI_SPEED_CONTROLLER_BE)); }
}

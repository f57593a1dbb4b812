// Stand-in for Create's AllBlocks, with the entries of AllBlockEntityTypes, AllEntityTypes and AllItems the host uses.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.glue.SuperGlueEntity;
import com.simibubi.create.content.contraptions.piston.*;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class AllBlocks {
    private AllBlocks() {}

    public static ShaftBlock SHAFT;
    public static CreativeMotorBlock CREATIVE_MOTOR;
    public static MechanicalPistonBlock MECHANICAL_PISTON;
    public static Block INDUSTRIAL_IRON_BLOCK;
    public static Item WRENCH;
    public static EntityType<SuperGlueEntity> SUPER_GLUE;
    public static final BlockEntityType<KineticBlockEntity> KINETIC_BE = new BlockEntityType<>((pos, state) -> new KineticBlockEntity(AllBlocks.KINETIC_BE, pos, state));
    public static final BlockEntityType<MechanicalPistonBlockEntity> MECHANICAL_PISTON_BE = new BlockEntityType<>((pos, state) -> new MechanicalPistonBlockEntity(AllBlocks.MECHANICAL_PISTON_BE, pos, state));

    public static void register() {
        SHAFT = Blocks.register("create:shaft", new ShaftBlock(Properties.of().noOcclusion()));
        CREATIVE_MOTOR = Blocks.register("create:creative_motor", new CreativeMotorBlock(Properties.of()));
        MECHANICAL_PISTON = Blocks.register("create:mechanical_piston", new MechanicalPistonBlock(Properties.of()));
        INDUSTRIAL_IRON_BLOCK = Blocks.register("create:industrial_iron_block", new Block(Properties.of()));
        WRENCH = Items.register("create:wrench", new Item(new Item.Properties().stacksTo(1)));
        SUPER_GLUE = EntityType.register("create:super_glue", new EntityType<>(SuperGlueEntity::new, 1, 1));
    }
}

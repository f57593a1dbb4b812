// Stand-in for Create's AllBlocks, with the AllBlockEntityTypes, AllEntityTypes and AllItems entries used.
package com.simibubi.create;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import com.simibubi.create.content.contraptions.glue.*;
import com.simibubi.create.content.contraptions.piston.*;
import com.simibubi.create.content.kinetics.base.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.BlockBehaviour.*;

public class AllBlocks {
    public static KineticBlock SHAFT, CREATIVE_MOTOR, MECHANICAL_PISTON;
    public static Block INDUSTRIAL_IRON_BLOCK;
    public static Item WRENCH;
    public static EntityType<SuperGlueEntity> SUPER_GLUE;
    public static final BlockEntityType<KineticBlockEntity> KINETIC_BE = new BlockEntityType<>((pos, state) -> new KineticBlockEntity(AllBlocks.KINETIC_BE, pos, state));
    public static final BlockEntityType<MechanicalPistonBlockEntity> MECHANICAL_PISTON_BE = new BlockEntityType<>((pos, state) -> new MechanicalPistonBlockEntity(AllBlocks.MECHANICAL_PISTON_BE, pos, state));

    public static void register() {
        SHAFT = Blocks.register("create:shaft", new KineticBlock(Properties.of().noOcclusion(), KINETIC_BE) {
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(AXIS); }
        });
        // The motor gets a plain KineticBlockEntity with generatedSpeed 0, so it turns nothing
        // unless that field is set; Create's creative motor has its own block entity with a
        // default speed.
        CREATIVE_MOTOR = Blocks.register("create:creative_motor", new KineticBlock(Properties.of(), KINETIC_BE) {
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }
        });
        MECHANICAL_PISTON = Blocks.register("create:mechanical_piston", new KineticBlock(Properties.of(), MECHANICAL_PISTON_BE));
        INDUSTRIAL_IRON_BLOCK = Blocks.register("create:industrial_iron_block", new Block(Properties.of()));
        WRENCH = Items.register("create:wrench", new Item(new Item.Properties().stacksTo(1)));
        SUPER_GLUE = EntityType.register("create:super_glue", new EntityType<>(SuperGlueEntity::new, 1, 1));
    }
}

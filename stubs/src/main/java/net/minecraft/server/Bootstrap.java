// Stand-in for Minecraft's Bootstrap: registers the built-in content of the game and of the stand-in mods.
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (Class<?> content : new Class<?>[]{Blocks.class, Items.class, EntityType.class}) {
            try { Class.forName(content.getName(), true, Bootstrap.class.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
        StructurePlacementType.bootstrap();
        com.simibubi.create.AllBlocks.register();
        dev.lopyluna.dndesires.register.DesiresBlocks.register();
        rbasamoyai.createbigcannons.index.CBCBlocks.register();
    }
}

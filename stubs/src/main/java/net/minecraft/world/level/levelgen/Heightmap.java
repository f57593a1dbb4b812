// Stand-in for Minecraft's Heightmap.
package net.minecraft.world.level.levelgen;

import java.util.function.*;
import net.minecraft.world.level.block.state.*;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /**
         * Leaves are not excluded for MOTION_BLOCKING_NO_LEAVES, unlike in Minecraft.
         */
        public Predicate<BlockState> isOpaque() { return this == WORLD_SURFACE_WG ? s -> !s.isAir() : s -> s.isSolid() || !s.getFluidState().isEmpty(); }
    }
}

// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public abstract class BlockBehaviour {
    protected Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return state; }

    public static class Properties {
        boolean hasCollision = true, replaceable, isAir, canOcclude = true, lootTable = true;
        float destroyTime, explosionResistance;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }
        /**
         * Minecraft's noCollission also turns off occlusion, but here only collision changes.
         */
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties noLootTable() { lootTable = false; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        /**
         * Minecraft's air() sets only the air flag, but here it also drops collision and marks the
         * block replaceable.
         */
        public Properties air() { isAir = true; return noCollission().replaceable(); }
    }
}

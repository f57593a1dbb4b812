// Stand-in for Create's SuperGlueEntity.
package com.simibubi.create.content.contraptions.glue;

import com.simibubi.create.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class SuperGlueEntity extends Entity {
    private AABB box;

    public SuperGlueEntity(EntityType<?> type, Level level) { super(type, level); }

    public SuperGlueEntity(Level level, AABB box) {
        this(AllBlocks.SUPER_GLUE, level);
        this.box = box;
        setPos((box.minX + box.maxX) / 2, box.minY, (box.minZ + box.maxZ) / 2);
    }

    public AABB getBoundingBox() { return box == null ? super.getBoundingBox() : box; }
}

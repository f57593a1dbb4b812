// Stand-in for Create's AbstractContraptionEntity.
package com.simibubi.create.content.contraptions;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public abstract class AbstractContraptionEntity extends Entity {
    protected AbstractContraptionEntity(EntityType<?> type, Level level) { super(type, level); }
}

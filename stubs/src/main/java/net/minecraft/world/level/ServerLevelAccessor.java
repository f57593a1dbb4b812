// Stand-in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
    boolean addFreshEntity(Entity entity);
}

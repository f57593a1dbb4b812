// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.portal.*;
import net.minecraft.world.phys.*;

public class Entity {
    private EntityType<?> type;
    private CompoundTag persistentData = new CompoundTag();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed;
    public int portalCooldown;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Only sets the flag; the entity stays in the level's list until the next ServerLevel tick
     * prunes it.
     */
    public void discard() { removed = true; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public int getDimensionChangingDelay() { return 300; }
    public void setPortalCooldown() { portalCooldown = getDimensionChangingDelay(); }
    public boolean isOnPortalCooldown() { return portalCooldown > 0; }
    public void tick() { if (portalCooldown > 0) portalCooldown--; }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half, position.x + half, position.y + type.getHeight(), position.z + half);
    }

    /**
     * The same instance is moved and no travel event is posted, whereas the game recreates
     * non-player entities in the new level.
     */
    public Entity changeDimension(DimensionTransition transition) {
        if (level != transition.newLevel()) {
            if (level instanceof net.minecraft.server.level.ServerLevel from) from.removeEntity(this);
            transition.newLevel().addFreshEntity(this);
        }
        position = transition.pos();
        yRot = transition.yRot();
        xRot = transition.xRot();
        transition.postDimensionTransition().onTransition(this);
        return this;
    }
}

// Stand-in for Minecraft's EntityType: makes entities of a kind with its size; loads them from NBT by id.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
    public static final EntityType<Entity> PIG = register("minecraft:pig", new EntityType<>(Entity::new, 0.9F, 0.9F));
    public static final EntityType<Entity> PLAYER = register("minecraft:player", new EntityType<>(Entity::new, 0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final float width, height;
    private String id;

    public EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

    public static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) { type.id = id; BY_ID.put(id, type); return type; }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    @Override public String toString() { return id; }

    // Makes the entity named by "id" at its saved "Pos", or null for an unknown id.
    public static Entity loadEntity(CompoundTag tag, Level level) {
        EntityType<?> type = BY_ID.get(tag.getString("id"));
        if (type == null) return null;
        Entity entity = type.create(level);
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) entity.setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        CompoundTag data = tag.getCompound("NeoForgeData");
        data.getAllKeys().forEach(k -> entity.getPersistentData().put(k, data.get(k).copy()));
        return entity;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}

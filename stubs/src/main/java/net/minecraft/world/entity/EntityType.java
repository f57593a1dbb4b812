// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;

public record EntityType<T extends Entity>(EntityFactory<T> factory, float getWidth, float getHeight) {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
    public static final EntityType<Entity> PIG = register("minecraft:pig", new EntityType<>(Entity::new, 0.9F, 0.9F));
    public static final EntityType<Entity> PLAYER = register("minecraft:player", new EntityType<>(Entity::new, 0.6F, 1.8F));

    public static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) { BY_ID.put(id, type); return type; }
    public T create(Level level) { return factory.create(this, level); }

    /**
     * Only id, Pos and NeoForgeData are read; the game loads the full entity tag.
     */
    public static Entity loadEntity(CompoundTag tag, Level level) {
        var type = BY_ID.get(tag.getString("id"));
        if (type == null) return null;
        var entity = type.create(level);
        var pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) entity.setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        entity.getPersistentData().putAll(tag.getCompound("NeoForgeData").copy());
        return entity;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}

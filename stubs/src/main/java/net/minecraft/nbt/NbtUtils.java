// Stand-in for Minecraft's NbtUtils: block states to and from their {Name, Properties} NBT form.
package net.minecraft.nbt;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {}

    // An unknown block reads as air and an unknown property value keeps the default, as the game does.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState readBlockState(CompoundTag tag) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("Name")));
        BlockState state = block.defaultBlockState();
        CompoundTag properties = tag.getCompound("Properties");
        for (String name : properties.getAllKeys()) {
            Property property = block.getStateDefinition().getProperty(name);
            if (property != null) {
                var value = property.getValue(properties.getString(name));
                if (value.isPresent()) state = state.setValue(property, (Comparable) value.get());
            }
        }
        return state;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        if (!state.getValues().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet())
                properties.putString(e.getKey().getName(), ((Property) e.getKey()).getName((Comparable) e.getValue()));
            tag.put("Properties", properties);
        }
        return tag;
    }
}

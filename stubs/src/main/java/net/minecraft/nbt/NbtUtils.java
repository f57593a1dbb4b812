// Stand-in for Minecraft's NbtUtils.
package net.minecraft.nbt;

import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public class NbtUtils {
    public static BlockState readBlockState(CompoundTag tag) {
        // Takes only the tag; Minecraft's readBlockState also takes a HolderGetter of blocks as
        // its first argument.
        var state = BuiltInRegistries.BLOCK.get(net.minecraft.resources.ResourceLocation.parse(tag.getString("Name"))).defaultBlockState();
        var properties = tag.getCompound("Properties");
        for (Property p : state.getValues().keySet())
            if (p.getValue(properties.getString(p.getName())).orElse(null) instanceof Comparable v) state = state.setValue(p, v);
        return state;
    }

    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag(), properties = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        state.getValues().forEach((p, v) -> properties.putString(p.getName(), ((Property) p).getName(v)));
        if (!properties.isEmpty()) tag.put("Properties", properties);
        return tag;
    }
}

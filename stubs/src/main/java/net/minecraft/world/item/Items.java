// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class Items {
    public static final Item AIR = register("air", item());
    public static final Item STICK = register("stick", item());
    public static final Item DIRT = register("dirt", item());
    public static final Item DIAMOND = register("diamond", item());
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));

    private static Item item() { return new Item(new Item.Properties()); }
    public static Item register(String id, Item item) { return BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), item); }
}

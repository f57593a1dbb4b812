// Stand-in for Minecraft's IntTag: only its factory; int tags are NumericTags.
package net.minecraft.nbt;

public class IntTag {
    public static NumericTag valueOf(int value) { return new NumericTag(Tag.TAG_INT, value); }
}

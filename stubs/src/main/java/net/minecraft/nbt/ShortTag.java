// Stand-in for Minecraft's ShortTag.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    ShortTag(short value) { super(TAG_SHORT, value); }
}

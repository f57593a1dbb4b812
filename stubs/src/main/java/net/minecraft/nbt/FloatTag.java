// Stand-in for Minecraft's FloatTag.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    FloatTag(float value) { super(TAG_FLOAT, value); }
}

// Stand-in for Minecraft's LongTag.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    LongTag(long value) { super(TAG_LONG, value); }
}

// Stand-in for Minecraft's LongTag: an immutable NBT long (type id TAG_LONG).
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long value) { super(TAG_LONG, value); }

    public static LongTag valueOf(long value) { return new LongTag(value); }
}

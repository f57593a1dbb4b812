// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    ByteTag(byte value) { super(TAG_BYTE, value); }
}

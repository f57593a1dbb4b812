// Stand-in for Minecraft's NumericTag and its byte, short, int, long, float and double tags.
package net.minecraft.nbt;

import java.io.*;

public record NumericTag(int id, Number value) implements Tag {
    public byte getId() { return (byte) id; }
    /**
     * Truncates, so -1.5 gives -1; Minecraft's float and double tags floor it to -2.
     */
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public float getAsFloat() { return value.floatValue(); }
    public double getAsDouble() { return value.doubleValue(); }

    public void write(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(getAsInt());
            case TAG_SHORT -> out.writeShort(getAsInt());
            case TAG_INT -> out.writeInt(getAsInt());
            case TAG_LONG -> out.writeLong(getAsLong());
            case TAG_FLOAT -> out.writeFloat(getAsFloat());
            default -> out.writeDouble(getAsDouble());
        }
    }
}

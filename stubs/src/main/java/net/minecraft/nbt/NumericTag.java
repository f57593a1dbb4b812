// Stand-in for Minecraft's NumericTag, with its ByteTag, ShortTag, LongTag, FloatTag and DoubleTag: the tag id says which.
package net.minecraft.nbt;

import java.io.*;

public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }
    public byte getId() { return id; }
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

    public boolean equals(Object o) { return o instanceof NumericTag t && t.value.equals(value); }
    public int hashCode() { return value.hashCode(); }
}

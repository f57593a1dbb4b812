// Stand-in for Minecraft's ByteArrayTag: an NBT byte[] (int length, then the values).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }

    public byte[] getAsByteArray() { return data; }
    public byte getId() { return TAG_BYTE_ARRAY; }
    public Tag copy() { return new ByteArrayTag(data.clone()); }
    public String getAsString() { return "[B;" + Arrays.toString(data).substring(1).replace(" ", ""); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return getAsString(); }
}

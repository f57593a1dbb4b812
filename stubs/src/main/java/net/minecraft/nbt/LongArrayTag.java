// Stand-in for Minecraft's LongArrayTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public record LongArrayTag(long[] data) implements Tag {
    public byte getId() { return TAG_LONG_ARRAY; }
    public Tag copy() { return new LongArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (long v : data) out.writeLong(v); }
    public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    public int hashCode() { return Arrays.hashCode(data); }
}

// Stand-in for Minecraft's ByteArrayTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public record ByteArrayTag(byte[] data) implements Tag {
    public byte getId() { return TAG_BYTE_ARRAY; }
    public Tag copy() { return new ByteArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }
    public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    public int hashCode() { return Arrays.hashCode(data); }
}

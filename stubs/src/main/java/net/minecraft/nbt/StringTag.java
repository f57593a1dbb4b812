// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

import java.io.*;

public record StringTag(String getAsString) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeUTF(getAsString); }
}

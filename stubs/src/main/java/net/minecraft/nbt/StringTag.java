// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

import java.io.*;

public record StringTag(String getAsString) implements Tag {
    public byte getId() { return TAG_STRING; }
    public void write(DataOutput out) throws IOException { out.writeUTF(getAsString); }
}

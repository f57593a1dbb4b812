// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }
    /**
     * A negative index throws here, unlike Minecraft, which gives an empty compound.
     */
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int getInt(int i) { return (int) number(i, TAG_INT); }
    public double getDouble(int i) { return number(i, TAG_DOUBLE); }
    private double number(int i, int type) { return i < size() && get(i) instanceof NumericTag t && t.getId() == type ? t.getAsDouble() : 0; }

    public ListTag copy() { var copy = new ListTag(); forEach(tag -> copy.add(tag.copy())); return copy; }

    public void write(DataOutput out) throws IOException {
        out.writeByte(isEmpty() ? TAG_END : get(0).getId());
        out.writeInt(size());
        for (Tag tag : this) tag.write(out);
    }
}

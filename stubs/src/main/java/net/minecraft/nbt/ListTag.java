// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte getId() { return TAG_LIST; }
    public int size() { return list.size(); }
    public Tag get(int i) { return list.get(i); }
    public void add(int i, Tag tag) { list.add(i, check(tag)); }
    public Tag set(int i, Tag tag) { return list.set(i, check(tag)); }

    private Tag check(Tag tag) {
        if (!list.isEmpty() && type != tag.getId()) throw new UnsupportedOperationException("Mixed tag types in a list");
        type = tag.getId();
        return tag;
    }

    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int getInt(int i) { return i < size() && get(i) instanceof IntTag t ? t.getAsInt() : 0; }
    public double getDouble(int i) { return i < size() && get(i) instanceof DoubleTag t ? t.getAsDouble() : 0; }

    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(size());
        for (Tag tag : list) tag.write(out);
    }
}

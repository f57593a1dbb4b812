// Stand-in for Minecraft's ListTag: an NBT list whose elements all share one type id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() { this(new ArrayList<>(), (byte) TAG_END); }

    /** The reader's constructor: the element type comes from the data, even for an empty list. */
    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    public byte getId() { return TAG_LIST; }
    public int getElementType() { return type; }
    public int size() { return list.size(); }
    public Tag get(int i) { return list.get(i); }

    // The first element fixes the list's type; an element of another type is refused.
    private Tag check(Tag tag) {
        if (tag.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (type == TAG_END) type = tag.getId();
        else if (type != tag.getId())
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        return tag;
    }

    @Override public void add(int i, Tag tag) { list.add(i, check(tag)); }
    @Override public Tag set(int i, Tag tag) { return list.set(i, check(tag)); }

    @Override public Tag remove(int i) {
        Tag removed = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return removed;
    }

    // Out-of-range indices and elements of another type read as 0, "" or a new empty compound.
    private Tag at(int i) { return i >= 0 && i < list.size() ? list.get(i) : null; }

    public CompoundTag getCompound(int i) { return at(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public int getInt(int i) { return at(i) instanceof IntTag t ? t.getAsInt() : 0; }
    public double getDouble(int i) { return at(i) instanceof DoubleTag t ? t.getAsDouble() : 0; }
    public float getFloat(int i) { return at(i) instanceof FloatTag t ? t.getAsFloat() : 0; }

    public String getString(int i) {
        Tag tag = at(i);
        return tag == null ? "" : tag instanceof StringTag ? tag.getAsString() : tag.toString();
    }

    public ListTag copy() {
        List<Tag> copy = new ArrayList<>(list.size());
        for (Tag tag : list) copy.add(tag.copy());
        return new ListTag(copy, type);
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag tag : list) tag.write(out);
    }

    public String getAsString() { return toString(); }

    @Override public String toString() { return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}

// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

/**
 * Keeps entries in insertion order, so write emits them in that order; Minecraft's CompoundTag is
 * backed by a HashMap, whose order is unspecified.
 */
public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    public byte getId() { return TAG_COMPOUND; }
    public void putInt(String key, int v) { put(key, IntTag.valueOf(v)); }
    public void putLong(String key, long v) { put(key, new NumericTag(TAG_LONG, v)); }
    public void putFloat(String key, float v) { put(key, new NumericTag(TAG_FLOAT, v)); }
    public void putString(String key, String v) { put(key, new StringTag(v)); }
    public void putBoolean(String key, boolean v) { put(key, new NumericTag(TAG_BYTE, (byte) (v ? 1 : 0))); }
    public boolean contains(String key) { return containsKey(key); }

    private NumericTag number(String key) { return get(key) instanceof NumericTag n ? n : IntTag.valueOf(0); }
    public int getInt(String key) { return number(key).getAsInt(); }
    public long getLong(String key) { return number(key).getAsLong(); }
    public float getFloat(String key) { return number(key).getAsFloat(); }
    public boolean getBoolean(String key) { return getInt(key) != 0; }
    public String getString(String key) { return get(key) instanceof StringTag s ? s.getAsString() : ""; }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String key, int type) { return get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag(); }

    public CompoundTag copy() { var copy = new CompoundTag(); forEach((k, v) -> copy.put(k, v.copy())); return copy; }

    public void write(DataOutput out) throws IOException {
        for (var e : entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }
}

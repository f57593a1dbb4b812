// Stand-in for Minecraft's NbtAccounter: only the unlimited one, counting nothing.
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}

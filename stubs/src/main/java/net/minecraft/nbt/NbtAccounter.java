// Stand-in for Minecraft's NbtAccounter.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;

    public NbtAccounter(long quota) { this.quota = quota; }
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }

    public void accountBytes(long bytes) {
        if ((usage += bytes) > quota) throw new IllegalStateException("NBT over quota");
    }
}

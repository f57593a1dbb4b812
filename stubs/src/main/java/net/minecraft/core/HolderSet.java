// Stand-in for Minecraft's HolderSet: a set of registry entries, such as a structure's biomes.
package net.minecraft.core;

import java.util.List;

public final class HolderSet<T> {
    private final List<Holder<T>> members;

    private HolderSet(List<Holder<T>> members) { this.members = members; }

    public static <T> HolderSet<T> direct(List<Holder<T>> members) { return new HolderSet<>(List.copyOf(members)); }
    public boolean contains(Holder<T> holder) { return members.contains(holder); }
    public int size() { return members.size(); }
}

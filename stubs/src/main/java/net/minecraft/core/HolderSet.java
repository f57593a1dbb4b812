// Stand-in for Minecraft's HolderSet.
package net.minecraft.core;

import java.util.*;

public record HolderSet<T>(List<Holder<T>> members) {
    public static <T> HolderSet<T> direct(List<Holder<T>> members) { return new HolderSet<>(List.copyOf(members)); }
    public boolean contains(Holder<T> holder) { return members.contains(holder); }
}

// Stand-in for Minecraft's HolderLookup.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public interface HolderLookup<T> {
    Optional<Holder<T>> get(ResourceKey<T> key);

    interface Provider { <T> HolderLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry); }
}

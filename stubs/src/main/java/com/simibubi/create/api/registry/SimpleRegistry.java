// Stand-in for Create's SimpleRegistry: a key-to-value map that refuses a second registration of a key.
package com.simibubi.create.api.registry;

import java.util.*;

public final class SimpleRegistry<K, V> {
    private final Map<K, V> entries = new HashMap<>();

    public static <K, V> SimpleRegistry<K, V> create() { return new SimpleRegistry<>(); }

    public void register(K key, V value) { if (entries.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Already registered: " + key); }
    public V get(K key) { return entries.get(key); }
}

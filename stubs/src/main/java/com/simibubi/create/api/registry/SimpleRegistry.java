// Stand-in for Create's SimpleRegistry.
package com.simibubi.create.api.registry;

import java.util.*;

public class SimpleRegistry<K, V> {
    private Map<K, V> entries = new HashMap<>();

    public void register(K key, V value) { if (entries.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Already registered: " + key); }
    public V get(K key) { return entries.get(key); }
}

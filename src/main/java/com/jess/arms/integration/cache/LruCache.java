/*
 * Wraps an access-ordered LinkedHashMap whose removeEldestEntry runs after each insert. A put that
 * pushes the size past maxSize therefore drops the entry that was least recently read or written.
 */
package com.jess.arms.integration.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache that drops its least recently used entry once it holds more than maxSize entries.
 */
public class LruCache<K, V> implements Cache<K, V> {
    private final LinkedHashMap<K, V> mMap;

    public LruCache(final int maxSize) {
        // With maxSize 2: put a, put b, get a, then put c evicts b, because get moved a to the
        // newest end.
        mMap = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized int size() {
        return mMap.size();
    }

    @Override
    public synchronized V get(K key) {
        return mMap.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return mMap.put(key, value);
    }

    @Override
    public synchronized V remove(K key) {
        return mMap.remove(key);
    }

    @Override
    public synchronized void clear() {
        mMap.clear();
    }
}

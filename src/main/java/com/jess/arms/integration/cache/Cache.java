package com.jess.arms.integration.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A bounded key/value cache; Factory builds one per CacheType.
 */
public interface Cache<K, V> {
    interface Factory {
        @NonNull
        Cache build(CacheType type);
    }

    int size();

    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    @Nullable
    V remove(K key);

    void clear();
}

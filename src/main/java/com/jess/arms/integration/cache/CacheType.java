package com.jess.arms.integration.cache;

/**
 * The caches the framework builds, each with its maximum number of entries.
 */
public enum CacheType {
    RETROFIT_SERVICE_CACHE(150),
    FRAGMENT_CACHE(80);

    private final int mMaxSize;

    CacheType(int maxSize) {
        mMaxSize = maxSize;
    }

    public int maxSize() {
        return mMaxSize;
    }
}

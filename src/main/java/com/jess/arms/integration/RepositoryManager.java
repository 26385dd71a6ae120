/*
 * Hands out one Retrofit proxy per service interface. The first request creates it with
 * Retrofit.create and stores it under the class's canonical name; later requests return the stored
 * proxy.
 */
package com.jess.arms.integration;

import androidx.annotation.NonNull;

import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;

import retrofit2.Retrofit;

/**
 * Creates each Retrofit service once and keeps it in a RETROFIT_SERVICE_CACHE.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Cache<String, Object> mRetrofitServiceCache;

    public RepositoryManager(Retrofit retrofit, Cache.Factory cacheFactory) {
        this.mRetrofit = retrofit;
        this.mRetrofitServiceCache = cacheFactory.build(CacheType.RETROFIT_SERVICE_CACHE);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }
}

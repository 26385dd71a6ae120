package com.jess.arms.integration;

import androidx.annotation.NonNull;

/**
 * Hands out the app's Retrofit service implementations.
 */
public interface IRepositoryManager {
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);
}

/*
 * Supplies the Cache.Factory binding. It needs no inputs, so get just calls the static
 * provideCacheFactory, which delegates to AppModule and rejects a null result.
 */
package com.jess.arms.di.module;

import com.jess.arms.integration.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AppModule.provideCacheFactory; the component keeps it behind a DoubleCheck (singleton).
 */
public final class AppModule_ProvideCacheFactoryFactory implements Factory<Cache.Factory> {
  @Override
  public Cache.Factory get() {
    return provideCacheFactory();
  }

  /**
   * Holds no state, so every instance behaves the same.
   */
  public static AppModule_ProvideCacheFactoryFactory create() {
    return new AppModule_ProvideCacheFactoryFactory();
  }

  public static Cache.Factory provideCacheFactory() {
    return Preconditions.checkNotNull(AppModule.provideCacheFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

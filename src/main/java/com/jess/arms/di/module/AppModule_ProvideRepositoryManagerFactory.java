/*
 * Supplies IRepositoryManager from two inputs, the Retrofit and the Cache.Factory. Both are read
 * from their providers on every get and passed to the static provideRepositoryManager, which calls
 * AppModule.provideRepositoryManager and throws with the shown message if the result is null.
 */
package com.jess.arms.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.cache.Cache;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideRepositoryManager; the component keeps it behind a DoubleCheck (singleton).
 */
public final class AppModule_ProvideRepositoryManagerFactory implements Factory<IRepositoryManager> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Cache.Factory> cacheFactoryProvider;

  public AppModule_ProvideRepositoryManagerFactory(Provider<Retrofit> retrofitProvider,
      Provider<Cache.Factory> cacheFactoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public IRepositoryManager get() {
    // Reading the Retrofit provider here forces Retrofit, and through it the OkHttpClient and
    // Gson, to be built if that has not happened yet.
    return provideRepositoryManager(retrofitProvider.get(), cacheFactoryProvider.get());
  }

  public static AppModule_ProvideRepositoryManagerFactory create(Provider<Retrofit> retrofitProvider,
      Provider<Cache.Factory> cacheFactoryProvider) {
    return new AppModule_ProvideRepositoryManagerFactory(retrofitProvider, cacheFactoryProvider);
  }

  public static IRepositoryManager provideRepositoryManager(Retrofit retrofit, Cache.Factory cacheFactory) {
    return Preconditions.checkNotNull(AppModule.provideRepositoryManager(retrofit, cacheFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}

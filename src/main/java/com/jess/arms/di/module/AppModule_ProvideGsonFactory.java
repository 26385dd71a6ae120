/*
 * Supplies Gson. On each get it reads the Application and the GlobalConfigModule from their
 * providers and passes them to the static provideGson, which calls AppModule.provideGson and
 * rejects a null result. Callers that already hold both instances can use the static method
 * directly.
 */
package com.jess.arms.di.module;

import android.app.Application;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideGson; the component keeps it behind a DoubleCheck (singleton).
 */
public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
  private final Provider<Application> applicationProvider;

  private final Provider<GlobalConfigModule> configProvider;

  public AppModule_ProvideGsonFactory(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Gson get() {
    // Both providers are read on every call, so each call builds a new Gson and runs the
    // configuration hook again.
    return provideGson(applicationProvider.get(), configProvider.get());
  }

  public static AppModule_ProvideGsonFactory create(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider) {
    return new AppModule_ProvideGsonFactory(applicationProvider, configProvider);
  }

  public static Gson provideGson(Application application, GlobalConfigModule config) {
    return Preconditions.checkNotNull(AppModule.provideGson(application, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}

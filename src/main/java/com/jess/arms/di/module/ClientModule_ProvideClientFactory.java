/*
 * Builds the OkHttpClient by reading the Application and GlobalConfigModule from their providers
 * on each get() and passing them to ClientModule.provideClient. The static provideClient lets a
 * caller that already holds both values skip the providers. Only the two providers are stored, so
 * every get() runs the module method again.
 */
package com.jess.arms.di.module;

import android.app.Application;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ClientModule.provideClient; the component keeps it behind a DoubleCheck (singleton).
 */
public final class ClientModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final Provider<Application> applicationProvider;

  private final Provider<GlobalConfigModule> configProvider;

  public ClientModule_ProvideClientFactory(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(applicationProvider.get(), configProvider.get());
  }

  public static ClientModule_ProvideClientFactory create(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider) {
    return new ClientModule_ProvideClientFactory(applicationProvider, configProvider);
  }

  public static OkHttpClient provideClient(Application application, GlobalConfigModule config) {
    // A null from the module becomes a NullPointerException carrying this message, because the
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(ClientModule.provideClient(application, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}

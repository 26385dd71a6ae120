/*
 * Builds the Retrofit instance from four providers. get() pulls the Application,
 * GlobalConfigModule, OkHttpClient and Gson in that order, because Java evaluates arguments left
 * to right, and passes them to ClientModule.provideRetrofit through the static provideRetrofit.
 * The client and Gson are whatever their own providers return at call time. create and the
 * constructor only store the providers.
 */
package com.jess.arms.di.module;

import android.app.Application;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ClientModule.provideRetrofit; the component keeps it behind a DoubleCheck (singleton).
 */
public final class ClientModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Application> applicationProvider;

  private final Provider<GlobalConfigModule> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ClientModule_ProvideRetrofitFactory(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(applicationProvider.get(), configProvider.get(), clientProvider.get(), gsonProvider.get());
  }

  public static ClientModule_ProvideRetrofitFactory create(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ClientModule_ProvideRetrofitFactory(applicationProvider, configProvider, clientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(Application application, GlobalConfigModule config, OkHttpClient client, Gson gson) {
    // Preconditions turns a null result into a NullPointerException with this message, so null
    // never reaches the classes that receive the Retrofit instance.
    return Preconditions.checkNotNull(ClientModule.provideRetrofit(application, config, client, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

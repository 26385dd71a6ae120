/*
 * Supplies the RxErrorHandler by reading the Application and GlobalConfigModule from their
 * providers on each get() and passing them to ClientModule.provideRxErrorHandler through the
 * static method. No value is held here, so each get() runs the module method again.
 */
package com.jess.arms.di.module;

import android.app.Application;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ClientModule.provideRxErrorHandler; the component keeps it behind a DoubleCheck (singleton).
 */
public final class ClientModule_ProvideRxErrorHandlerFactory implements Factory<RxErrorHandler> {
  private final Provider<Application> applicationProvider;

  private final Provider<GlobalConfigModule> configProvider;

  public ClientModule_ProvideRxErrorHandlerFactory(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public RxErrorHandler get() {
    return provideRxErrorHandler(applicationProvider.get(), configProvider.get());
  }

  public static ClientModule_ProvideRxErrorHandlerFactory create(Provider<Application> applicationProvider,
      Provider<GlobalConfigModule> configProvider) {
    return new ClientModule_ProvideRxErrorHandlerFactory(applicationProvider, configProvider);
  }

  public static RxErrorHandler provideRxErrorHandler(Application application, GlobalConfigModule config) {
    // Rejects a null handler with a NullPointerException carrying this message, because the
    // provider method is not declared @Nullable.
    return Preconditions.checkNotNull(ClientModule.provideRxErrorHandler(application, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}

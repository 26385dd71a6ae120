/*
 * Supplies AppManager. get takes the Application from its provider and passes it to the static
 * provideAppManager. That method calls AppModule.provideAppManager and throws a
 * NullPointerException with the shown message if the result is null.
 */
package com.jess.arms.di.module;

import android.app.Application;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideAppManager; the component keeps it behind a DoubleCheck (singleton).
 */
public final class AppModule_ProvideAppManagerFactory implements Factory<AppManager> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppManager get() {
    // Each get builds a new AppManager; having one instance depends on the wrapping, not on this
    // method.
    return provideAppManager(applicationProvider.get());
  }

  public static AppModule_ProvideAppManagerFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppManagerFactory(applicationProvider);
  }

  public static AppManager provideAppManager(Application application) {
    return Preconditions.checkNotNull(AppModule.provideAppManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

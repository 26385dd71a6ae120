/*
 * Creates SignNameModel instances for Dagger. get() builds the model from the repository manager
 * provider, then sets the Gson and Application fields through SignNameModel_MembersInjector. The
 * providers are stored once and queried on every get(), so each call produces a separate model.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignNameModel_Factory implements Factory<SignNameModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SignNameModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SignNameModel get() {
    // The constructor must run before the field setters, which write into the new instance.
    SignNameModel instance = newInstance(repositoryManagerProvider.get());
    SignNameModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SignNameModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SignNameModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SignNameModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Supplies only the repository manager; mGson and mApplication stay null until they are injected
   * separately.
   */
  public static SignNameModel newInstance(IRepositoryManager repositoryManager) {
    return new SignNameModel(repositoryManager);
  }
}

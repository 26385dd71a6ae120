/*
 * Builds RegisterBindPhoneModel objects for Dagger in two steps. get() first calls the constructor
 * with a repository manager, then sets the Gson and Application fields through
 * RegisterBindPhoneModel_MembersInjector. The three providers are kept from construction and
 * queried again on every get(), so each call yields a new model.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterBindPhoneModel_Factory
    implements Factory<RegisterBindPhoneModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public RegisterBindPhoneModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public RegisterBindPhoneModel get() {
    // Constructor injection must run first, because the field setters below need an existing
    // instance to write into.
    RegisterBindPhoneModel instance = newInstance(repositoryManagerProvider.get());
    RegisterBindPhoneModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    RegisterBindPhoneModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static RegisterBindPhoneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new RegisterBindPhoneModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets only the repository manager, leaving mGson and mApplication null until a caller injects
   * them.
   */
  public static RegisterBindPhoneModel newInstance(IRepositoryManager repositoryManager) {
    return new RegisterBindPhoneModel(repositoryManager);
  }
}

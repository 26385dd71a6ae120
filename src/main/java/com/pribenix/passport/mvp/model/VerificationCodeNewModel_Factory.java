/*
 * Creates VerificationCodeNewModel instances for Dagger. get() calls the constructor with a
 * repository manager, then fills the Gson and Application fields through
 * VerificationCodeNewModel_MembersInjector. The three providers are stored once and queried again
 * on every get(), so each call yields its own model.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationCodeNewModel_Factory implements Factory<VerificationCodeNewModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VerificationCodeNewModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VerificationCodeNewModel get() {
    // The model must be constructed before the field setters run, since they write into this
    // instance.
    VerificationCodeNewModel instance = newInstance(repositoryManagerProvider.get());
    VerificationCodeNewModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VerificationCodeNewModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VerificationCodeNewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VerificationCodeNewModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Supplies only the repository manager; the Gson and Application fields stay null until they are
   * set separately.
   */
  public static VerificationCodeNewModel newInstance(IRepositoryManager repositoryManager) {
    return new VerificationCodeNewModel(repositoryManager);
  }
}

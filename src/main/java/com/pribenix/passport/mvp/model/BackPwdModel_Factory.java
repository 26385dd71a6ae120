/*
 * Builds BackPwdModel objects in two steps. The repository manager goes in through the
 * constructor, then Gson and Application are set as fields through BackPwdModel_MembersInjector's
 * static setters. The three providers are captured once and asked again on every get().
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackPwdModel_Factory implements Factory<BackPwdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BackPwdModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call makes a new model and pulls fresh values from all three providers. The fields are
   * set only after the constructor returns, so the constructor must not read mGson or
   * mApplication.
   */
  @Override
  public BackPwdModel get() {
    BackPwdModel instance = newInstance(repositoryManagerProvider.get());
    BackPwdModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BackPwdModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BackPwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BackPwdModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Plain constructor call with no field injection; callers using this alone get a model whose
   * Gson and Application fields are still null.
   */
  public static BackPwdModel newInstance(IRepositoryManager repositoryManager) {
    return new BackPwdModel(repositoryManager);
  }
}

/*
 * Creates SpecialModel instances. get calls the constructor with the repository manager, then sets
 * mGson and mApplication through SpecialModel_MembersInjector. The three providers are queried
 * again on every get, so reuse of a model depends only on them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialModel_Factory implements Factory<SpecialModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SpecialModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SpecialModel get() {
    // The object must exist before its fields can be written; until the next two lines run, mGson
    // and mApplication are null.
    SpecialModel instance = newInstance(repositoryManagerProvider.get());
    SpecialModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SpecialModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SpecialModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SpecialModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This only constructs the model; without a later injection its Gson and Application fields stay
   * null.
   */
  public static SpecialModel newInstance(IRepositoryManager repositoryManager) {
    return new SpecialModel(repositoryManager);
  }
}

/*
 * Dagger factory for PosterDetailVideoFullScreenModel. get() builds the model with the
 * IRepositoryManager from its provider, then sets mGson and mApplication through
 * PosterDetailVideoFullScreenModel_MembersInjector. Each call builds a new instance and queries
 * each provider again. create() and the constructor only store the three providers, and none of
 * them is used until get().
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosterDetailVideoFullScreenModel_Factory
    implements Factory<PosterDetailVideoFullScreenModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PosterDetailVideoFullScreenModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PosterDetailVideoFullScreenModel get() {
    // The constructor runs before field injection, so the injected fields are still null inside
    // it.
    PosterDetailVideoFullScreenModel instance = newInstance(repositoryManagerProvider.get());
    PosterDetailVideoFullScreenModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PosterDetailVideoFullScreenModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static PosterDetailVideoFullScreenModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PosterDetailVideoFullScreenModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without field injection; the caller must inject mGson and mApplication itself
   * or leave them null.
   */
  public static PosterDetailVideoFullScreenModel newInstance(
      IRepositoryManager repositoryManager) {
    return new PosterDetailVideoFullScreenModel(repositoryManager);
  }
}

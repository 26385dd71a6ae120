/*
 * Dagger factory that builds a PosterDetailModel in two steps. First the constructor gets the
 * IRepositoryManager; then PosterDetailModel_MembersInjector sets the Gson and Application fields.
 * Each get() makes a new instance and queries all three providers again, and no scoping happens
 * here.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosterDetailModel_Factory implements Factory<PosterDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PosterDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PosterDetailModel get() {
    // The fields are set only after the constructor returns, so the constructor cannot rely on
    // mGson or mApplication.
    PosterDetailModel instance = newInstance(repositoryManagerProvider.get());
    PosterDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PosterDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PosterDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PosterDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls the constructor only, so the returned model keeps mGson and mApplication null until
   * something injects them.
   */
  public static PosterDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new PosterDetailModel(repositoryManager);
  }
}

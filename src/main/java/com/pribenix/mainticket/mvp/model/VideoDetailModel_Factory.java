/*
 * Builds VideoDetailModel instances for Dagger. get() constructs the model through newInstance
 * with the repository manager, then sets its Gson and Application fields through the static
 * setters of VideoDetailModel_MembersInjector. Every get() call reads each of the three providers
 * once, so whether the injected objects are shared depends on the providers passed to create.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailModel_Factory implements Factory<VideoDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VideoDetailModel get() {
    // The constructor dependency is supplied first because the two field setters need an
    // already-built instance to write into.
    VideoDetailModel instance = newInstance(repositoryManagerProvider.get());
    VideoDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VideoDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static VideoDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VideoDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Supplies only the constructor argument; mGson and mApplication stay unset until injectMGson
   * and injectMApplication are called on the result.
   */
  public static VideoDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new VideoDetailModel(repositoryManager);
  }
}

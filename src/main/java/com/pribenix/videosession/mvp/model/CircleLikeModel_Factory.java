/*
 * Builds CircleLikeModel objects for Dagger. get() takes the repository manager from its provider,
 * calls the constructor, then sets Gson and Application through CircleLikeModel_MembersInjector's
 * static setters. The stored providers are queried on every call, and nothing built is cached in
 * this class.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleLikeModel_Factory implements Factory<CircleLikeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleLikeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleLikeModel get() {
    // Fields are injected only after construction, so mGson and mApplication are null for the
    // whole constructor run.
    CircleLikeModel instance = newInstance(repositoryManagerProvider.get());
    CircleLikeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleLikeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CircleLikeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleLikeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor runs here, so the returned model lacks Gson and Application until an
   * injector supplies them.
   */
  public static CircleLikeModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleLikeModel(repositoryManager);
  }
}

/*
 * Builds FriendsApplyModel instances. get() constructs the model with the repository manager via
 * newInstance, then sets Gson and Application using the members injector's static setters. Every
 * call yields a separate, fully injected model, and the providers are read afresh each time.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsApplyModel_Factory implements Factory<FriendsApplyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FriendsApplyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FriendsApplyModel get() {
    // The constructor runs first, since the setters that follow assign into this instance.
    FriendsApplyModel instance = newInstance(repositoryManagerProvider.get());
    FriendsApplyModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FriendsApplyModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FriendsApplyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FriendsApplyModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only constructor injection happens here, so Gson and Application stay null unless set
   * afterwards.
   */
  public static FriendsApplyModel newInstance(IRepositoryManager repositoryManager) {
    return new FriendsApplyModel(repositoryManager);
  }
}

/*
 * Builds CircleFollowsModel objects for Dagger. get() asks the repository manager provider for the
 * constructor argument, then assigns Gson and Application through
 * CircleFollowsModel_MembersInjector. All three providers are fixed at construction and queried on
 * each get(), and this class does not remember earlier results.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleFollowsModel_Factory implements Factory<CircleFollowsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleFollowsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleFollowsModel get() {
    // Field injection happens only after the constructor returns, so the constructor sees null
    // mGson and mApplication.
    CircleFollowsModel instance = newInstance(repositoryManagerProvider.get());
    CircleFollowsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleFollowsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CircleFollowsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleFollowsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model through its constructor alone, so both injected fields stay null until an
   * injector sets them.
   */
  public static CircleFollowsModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleFollowsModel(repositoryManager);
  }
}

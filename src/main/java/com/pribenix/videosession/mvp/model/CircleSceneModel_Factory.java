/*
 * Builds CircleSceneModel instances for Dagger. get() first runs the constructor with a repository
 * manager from its provider. It then sets Gson and Application through the static setters of
 * CircleSceneModel_MembersInjector. Field injection needs an existing instance, which is why the
 * constructor runs first, and each get() returns a new model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleSceneModel_Factory implements Factory<CircleSceneModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleSceneModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleSceneModel get() {
    // newInstance leaves the two injected fields null until the following two lines set them.
    CircleSceneModel instance = newInstance(repositoryManagerProvider.get());
    CircleSceneModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleSceneModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Holds on to the providers only; none of them is called here.
   */
  public static CircleSceneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleSceneModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only path. A caller using it directly has to assign mGson and mApplication, or
   * they stay null.
   */
  public static CircleSceneModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleSceneModel(repositoryManager);
  }
}

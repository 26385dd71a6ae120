/*
 * Dagger factory that creates MySceneModel. Each get() constructs a new model from the repository
 * manager provider, then sets its Gson and Application via MySceneModel_MembersInjector. Because a
 * new model is built on every call, keeping one per activity depends on what holds this factory,
 * not on the factory.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySceneModel_Factory implements Factory<MySceneModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MySceneModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The instance has to exist before its fields can be injected, and Gson is set before
   * Application.
   */
  @Override
  public MySceneModel get() {
    MySceneModel instance = newInstance(repositoryManagerProvider.get());
    MySceneModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MySceneModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MySceneModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MySceneModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor runs here, leaving mGson and mApplication null.
   */
  public static MySceneModel newInstance(IRepositoryManager repositoryManager) {
    return new MySceneModel(repositoryManager);
  }
}

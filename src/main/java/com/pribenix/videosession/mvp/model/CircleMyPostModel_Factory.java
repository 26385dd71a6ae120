/*
 * Builds CircleMyPostModel objects for Dagger. get() creates the model with a repository manager
 * from its provider, then fills Gson and Application via CircleMyPostModel_MembersInjector. The
 * three providers are saved at construction and asked again on each get(), so this factory holds
 * no instance of its own.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleMyPostModel_Factory implements Factory<CircleMyPostModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleMyPostModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleMyPostModel get() {
    // The constructor completes before either injected field is set, so the constructor cannot
    // depend on mGson or mApplication.
    CircleMyPostModel instance = newInstance(repositoryManagerProvider.get());
    CircleMyPostModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleMyPostModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CircleMyPostModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleMyPostModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls the constructor only, so a model obtained this way has null injected fields until an
   * injector assigns them.
   */
  public static CircleMyPostModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleMyPostModel(repositoryManager);
  }
}

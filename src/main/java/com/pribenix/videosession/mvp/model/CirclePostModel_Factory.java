/*
 * Builds CirclePostModel instances for Dagger. get() first calls the constructor with a repository
 * manager taken from its provider. It then sets the Gson and Application fields through the static
 * setters of CirclePostModel_MembersInjector. Construction has to come first because field
 * injection needs an existing instance, and every get() call returns a new object.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CirclePostModel_Factory implements Factory<CirclePostModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CirclePostModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CirclePostModel get() {
    // newInstance leaves mGson and mApplication null until the two injector calls below run.
    CirclePostModel instance = newInstance(repositoryManagerProvider.get());
    CirclePostModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CirclePostModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the three providers. Nothing is resolved until get() is called.
   */
  public static CirclePostModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CirclePostModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor only, with no field injection. A caller that uses this directly must set
   * mGson and mApplication itself, or they stay null.
   */
  public static CirclePostModel newInstance(IRepositoryManager repositoryManager) {
    return new CirclePostModel(repositoryManager);
  }
}

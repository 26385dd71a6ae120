/*
 * Builds CircleUserModel instances for Dagger. get() first calls the constructor with a repository
 * manager from its provider. It then fills Gson and Application through the static setters of
 * CircleUserModel_MembersInjector. The instance must exist before its fields can be set, and each
 * get() call creates a new model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleUserModel_Factory implements Factory<CircleUserModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleUserModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleUserModel get() {
    // At this point mGson and mApplication are still null; the next two lines assign them.
    CircleUserModel instance = newInstance(repositoryManagerProvider.get());
    CircleUserModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleUserModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers. Resolution happens later, in get().
   */
  public static CircleUserModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleUserModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor alone. Without the injector setters, both injected fields stay null.
   */
  public static CircleUserModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleUserModel(repositoryManager);
  }
}

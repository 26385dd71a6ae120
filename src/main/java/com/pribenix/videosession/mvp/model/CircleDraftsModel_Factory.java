/*
 * Builds CircleDraftsModel objects for Dagger. get() takes a repository manager from its provider,
 * runs the constructor, then fills the Gson and Application fields through
 * CircleDraftsModel_MembersInjector. The three providers are stored once at construction and asked
 * again on every get(), so this class caches no instance itself.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleDraftsModel_Factory implements Factory<CircleDraftsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleDraftsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleDraftsModel get() {
    // The constructor runs before the two field setters, so mGson and mApplication are still null
    // while the CircleDraftsModel constructor executes.
    CircleDraftsModel instance = newInstance(repositoryManagerProvider.get());
    CircleDraftsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleDraftsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CircleDraftsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleDraftsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so an instance built through this alone keeps its injected fields
   * unset until an injector fills them.
   */
  public static CircleDraftsModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleDraftsModel(repositoryManager);
  }
}

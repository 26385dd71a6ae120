/*
 * Builds CircleProductionModel instances for Dagger. get() runs the constructor with a repository
 * manager from its provider, then sets Gson and Application through the static setters of
 * CircleProductionModel_MembersInjector. The constructor has to run before the fields can be set,
 * and each get() call produces a new object.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleProductionModel_Factory implements Factory<CircleProductionModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleProductionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleProductionModel get() {
    // Right after newInstance, mGson and mApplication are still null; the next two lines fill
    // them.
    CircleProductionModel instance = newInstance(repositoryManagerProvider.get());
    CircleProductionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleProductionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them. They are resolved only inside get().
   */
  public static CircleProductionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleProductionModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only creation. The two injected fields stay null unless the caller sets them.
   */
  public static CircleProductionModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleProductionModel(repositoryManager);
  }
}

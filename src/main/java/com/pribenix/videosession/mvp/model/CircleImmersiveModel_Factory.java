/*
 * Builds CircleImmersiveModel objects for Dagger. get() constructs the model with a repository
 * manager from its provider, then injects Gson and Application through
 * CircleImmersiveModel_MembersInjector. The providers are kept in final fields and consulted on
 * every get(), so no instance is held here between calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleImmersiveModel_Factory implements Factory<CircleImmersiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleImmersiveModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleImmersiveModel get() {
    // The constructor runs before either field is assigned, so the CircleImmersiveModel
    // constructor must not use mGson or mApplication.
    CircleImmersiveModel instance = newInstance(repositoryManagerProvider.get());
    CircleImmersiveModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleImmersiveModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CircleImmersiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleImmersiveModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This constructs the model without field injection, and mGson and mApplication remain null
   * afterwards until set.
   */
  public static CircleImmersiveModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleImmersiveModel(repositoryManager);
  }
}

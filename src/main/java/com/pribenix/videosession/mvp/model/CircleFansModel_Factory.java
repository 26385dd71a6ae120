/*
 * Builds CircleFansModel objects for Dagger. Each get() constructs a model from the current
 * repository manager, then writes the Gson and Application fields through the static setters of
 * CircleFansModel_MembersInjector. create() only wraps the three providers, and the factory keeps
 * no built instance between calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CircleFansModel_Factory implements Factory<CircleFansModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleFansModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CircleFansModel get() {
    // Constructor first and field injection second, so the constructor cannot rely on mGson or
    // mApplication being set.
    CircleFansModel instance = newInstance(repositoryManagerProvider.get());
    CircleFansModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CircleFansModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CircleFansModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CircleFansModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This skips field injection, so the returned model has null mGson and mApplication until they
   * are assigned.
   */
  public static CircleFansModel newInstance(IRepositoryManager repositoryManager) {
    return new CircleFansModel(repositoryManager);
  }
}

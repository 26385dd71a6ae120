/*
 * Creates FanSquareModel objects. get() constructs one with the repository manager via
 * newInstance, then injects Gson and Application using FanSquareModel_MembersInjector's static
 * setters. Each call reads all three providers again and returns a separate instance, and the
 * class keeps no cache.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FanSquareModel_Factory implements Factory<FanSquareModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FanSquareModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FanSquareModel get() {
    // The field setters need the constructed object, so construction must come first. The two
    // setters may run in either order, since neither touches the other's field.
    FanSquareModel instance = newInstance(repositoryManagerProvider.get());
    FanSquareModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FanSquareModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static counterpart to the constructor, taking the same three providers in the same order.
   */
  public static FanSquareModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FanSquareModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static FanSquareModel newInstance(IRepositoryManager repositoryManager) {
    return new FanSquareModel(repositoryManager);
  }
}

/*
 * Builds FanNearbyModel instances for the dependency graph. get() creates the model through
 * newInstance with the repository manager, then sets Gson and Application through the members
 * injector's static setters, so every call returns a new, fully injected object. Nothing is cached
 * here, so reuse of one model can only come from outside this class.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FanNearbyModel_Factory implements Factory<FanNearbyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FanNearbyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FanNearbyModel get() {
    // The constructor has to run before the field setters, because they need an instance to write
    // to.
    FanNearbyModel instance = newInstance(repositoryManagerProvider.get());
    FanNearbyModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FanNearbyModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FanNearbyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FanNearbyModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls only the constructor, so a model taken from here alone still has null Gson and
   * Application.
   */
  public static FanNearbyModel newInstance(IRepositoryManager repositoryManager) {
    return new FanNearbyModel(repositoryManager);
  }
}

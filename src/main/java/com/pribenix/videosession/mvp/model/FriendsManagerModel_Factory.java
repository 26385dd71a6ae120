/*
 * Dagger factory for FriendsManagerModel that builds the object in two steps. It first calls the
 * constructor with the repository manager, then fills mGson and mApplication through the members
 * injector's static setters. Each get() call asks all three providers again, so whether instances
 * are shared depends on those providers and not on this class.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsManagerModel_Factory implements Factory<FriendsManagerModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FriendsManagerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FriendsManagerModel get() {
    // The constructor must run first because field injection needs an existing instance to write
    // into.
    FriendsManagerModel instance = newInstance(repositoryManagerProvider.get());
    // Gson is set before Application. Neither setter checks for null, so a provider returning null
    // leaves that field null.
    FriendsManagerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FriendsManagerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() is called.
   */
  public static FriendsManagerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FriendsManagerModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor alone, so a model built here has null mGson and mApplication until the
   * injector's setters are applied.
   */
  public static FriendsManagerModel newInstance(IRepositoryManager repositoryManager) {
    return new FriendsManagerModel(repositoryManager);
  }
}

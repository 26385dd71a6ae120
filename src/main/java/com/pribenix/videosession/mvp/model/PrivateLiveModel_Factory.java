/*
 * Builds PrivateLiveModel for Dagger in two steps: the constructor receives the repository
 * manager, then the Gson and Application fields are filled through the static setters of
 * PrivateLiveModel_MembersInjector. The three providers are stored at construction and are not
 * read until get() runs.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateLiveModel_Factory implements Factory<PrivateLiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateLiveModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call asks all three providers once and returns a new model. Whether one instance is
   * shared across calls is decided by whatever wraps this factory.
   */
  @Override
  public PrivateLiveModel get() {
    // Constructor injection comes first, so the model's Gson and Application fields are still
    // unset while its constructor runs.
    PrivateLiveModel instance = newInstance(repositoryManagerProvider.get());
    PrivateLiveModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrivateLiveModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PrivateLiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrivateLiveModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PrivateLiveModel newInstance(IRepositoryManager repositoryManager) {
    return new PrivateLiveModel(repositoryManager);
  }
}

/*
 * Makes MovieTakePhotoFirstModel objects for Dagger. It constructs each one with the repository
 * manager, then fills Gson and Application through the static methods of
 * MovieTakePhotoFirstModel_MembersInjector.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per dependency: the constructor argument and the two injected fields.
 */
public final class MovieTakePhotoFirstModel_Factory implements Factory<MovieTakePhotoFirstModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MovieTakePhotoFirstModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a fresh, fully injected model each time, asking the providers in the order repository
   * manager, Gson, Application.
   */
  @Override
  public MovieTakePhotoFirstModel get() {
    MovieTakePhotoFirstModel instance = newInstance(repositoryManagerProvider.get());
    MovieTakePhotoFirstModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MovieTakePhotoFirstModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers, so creating the factory resolves nothing.
   */
  public static MovieTakePhotoFirstModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MovieTakePhotoFirstModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so the model's Gson and Application are null until they are injected
   * separately.
   */
  public static MovieTakePhotoFirstModel newInstance(IRepositoryManager repositoryManager) {
    return new MovieTakePhotoFirstModel(repositoryManager);
  }
}

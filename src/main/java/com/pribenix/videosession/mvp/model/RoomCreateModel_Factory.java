/*
 * Builds a RoomCreateModel for Dagger in two steps. First it runs the constructor with the
 * repository manager. Then it fills the Gson and Application fields through the static setters of
 * RoomCreateModel_MembersInjector. get asks every provider again on each call, so whether models
 * are shared depends on the providers handed to create or the constructor, which take them in the
 * same order.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomCreateModel_Factory implements Factory<RoomCreateModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public RoomCreateModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public RoomCreateModel get() {
    // The model has to exist before the injector can write into it. Between this line and the next
    // two, mGson and mApplication are still null.
    RoomCreateModel instance = newInstance(repositoryManagerProvider.get());
    RoomCreateModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    RoomCreateModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static RoomCreateModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new RoomCreateModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This runs only the constructor; a model built this way has null Gson and Application until
   * something injects them.
   */
  public static RoomCreateModel newInstance(IRepositoryManager repositoryManager) {
    return new RoomCreateModel(repositoryManager);
  }
}

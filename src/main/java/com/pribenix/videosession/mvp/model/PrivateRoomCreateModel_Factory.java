/*
 * Creates PrivateRoomCreateModel for Dagger by calling its constructor with the repository manager
 * and then setting the Gson and Application fields through PrivateRoomCreateModel_MembersInjector.
 * Provider lookups happen inside get(), not when the factory is made.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateRoomCreateModel_Factory implements Factory<PrivateRoomCreateModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateRoomCreateModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call yields a new model built from the providers' current values. Reuse across calls
   * depends on how the factory is wrapped.
   */
  @Override
  public PrivateRoomCreateModel get() {
    PrivateRoomCreateModel instance = newInstance(repositoryManagerProvider.get());
    PrivateRoomCreateModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrivateRoomCreateModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PrivateRoomCreateModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrivateRoomCreateModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructs the model without field injection, so anyone calling this directly must set both
   * fields before using them.
   */
  public static PrivateRoomCreateModel newInstance(IRepositoryManager repositoryManager) {
    return new PrivateRoomCreateModel(repositoryManager);
  }
}

/*
 * Supplies PrivateNewRoomModel to Dagger: get() builds the model with the repository manager and
 * then fills its Gson and Application fields using PrivateNewRoomModel_MembersInjector's static
 * setters. The providers are stored once at construction and queried again on each get().
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateNewRoomModel_Factory implements Factory<PrivateNewRoomModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateNewRoomModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PrivateNewRoomModel get() {
    // Fields are injected only after construction, so the constructor cannot rely on mGson or
    // mApplication.
    PrivateNewRoomModel instance = newInstance(repositoryManagerProvider.get());
    PrivateNewRoomModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrivateNewRoomModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is asked for a value until get() runs.
   */
  public static PrivateNewRoomModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrivateNewRoomModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PrivateNewRoomModel newInstance(IRepositoryManager repositoryManager) {
    return new PrivateNewRoomModel(repositoryManager);
  }
}

/*
 * Creates NewRoomHistoryMeModel objects for Dagger. get() constructs the model from the repository
 * manager provider, then sets its Gson and Application fields using the static setters of
 * NewRoomHistoryMeModel_MembersInjector. No instance is cached here; each get() builds a new model
 * and asks all three providers again.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewRoomHistoryMeModel_Factory implements Factory<NewRoomHistoryMeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public NewRoomHistoryMeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public NewRoomHistoryMeModel get() {
    // The model must exist before its fields can be set, so construction comes first and injection
    // follows on the returned object.
    NewRoomHistoryMeModel instance = newInstance(repositoryManagerProvider.get());
    NewRoomHistoryMeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    NewRoomHistoryMeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static NewRoomHistoryMeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new NewRoomHistoryMeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model with only the repository manager set; the Gson and Application fields remain
   * null unless injected afterwards.
   */
  public static NewRoomHistoryMeModel newInstance(IRepositoryManager repositoryManager) {
    return new NewRoomHistoryMeModel(repositoryManager);
  }
}

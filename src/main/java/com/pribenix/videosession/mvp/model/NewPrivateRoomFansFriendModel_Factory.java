/*
 * Dagger factory for NewPrivateRoomFansFriendModel. get() runs the constructor with a repository
 * manager from its provider, then sets Gson and Application through
 * NewPrivateRoomFansFriendModel_MembersInjector. Each call returns a brand new model built from
 * fresh provider lookups, so the fragment scope on the model class is not applied by this factory
 * itself.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewPrivateRoomFansFriendModel_Factory implements Factory<NewPrivateRoomFansFriendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public NewPrivateRoomFansFriendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Construction must precede field injection, because the static setters write into the instance;
   * Gson goes in before Application.
   */
  @Override
  public NewPrivateRoomFansFriendModel get() {
    NewPrivateRoomFansFriendModel instance = newInstance(repositoryManagerProvider.get());
    NewPrivateRoomFansFriendModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    NewPrivateRoomFansFriendModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static NewPrivateRoomFansFriendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new NewPrivateRoomFansFriendModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * A model made only through this path has null injected fields, which is harmless for the four
   * Api calls because they use only the repository manager.
   */
  public static NewPrivateRoomFansFriendModel newInstance(IRepositoryManager repositoryManager) {
    return new NewPrivateRoomFansFriendModel(repositoryManager);
  }
}

/*
 * Builds AllRoomModel in two steps. newInstance hands the repository manager to the constructor,
 * and then the injector's static setters fill the Gson and Application fields. create only wraps
 * the three providers, and none of them is queried until get runs.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllRoomModel_Factory implements Factory<AllRoomModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AllRoomModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call makes a new model and asks all three providers again. The fields are set only after
   * the constructor returns, so the constructor still sees them as null.
   */
  @Override
  public AllRoomModel get() {
    AllRoomModel instance = newInstance(repositoryManagerProvider.get());
    AllRoomModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AllRoomModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AllRoomModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AllRoomModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only path. The model it returns has null Gson and Application until injection is
   * applied to it.
   */
  public static AllRoomModel newInstance(IRepositoryManager repositoryManager) {
    return new AllRoomModel(repositoryManager);
  }
}

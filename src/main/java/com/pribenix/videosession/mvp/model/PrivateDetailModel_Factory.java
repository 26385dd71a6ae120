/*
 * Produces PrivateDetailModel instances: it constructs the model with the repository manager and
 * then sets Gson and Application through the members injector's static setters. Each get call
 * returns a new model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateDetailModel_Factory implements Factory<PrivateDetailModel> {
  /**
   * Resolved inside get instead of in the factory constructor, so nothing is fetched until a model
   * is requested.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PrivateDetailModel get() {
    // The fields can only be written on an instance that already exists, so construction comes
    // first.
    PrivateDetailModel instance = newInstance(repositoryManagerProvider.get());
    PrivateDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrivateDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the three Providers unchecked; a null one surfaces only when get is called.
   */
  public static PrivateDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrivateDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Construction only; callers that use this directly must set Gson and Application themselves.
   */
  public static PrivateDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new PrivateDetailModel(repositoryManager);
  }
}

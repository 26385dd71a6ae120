/*
 * Dagger factory for InMovieTakeResultModel. get() constructs the model with the repository
 * manager and then sets mGson and mApplication through the members injector's static setters. All
 * three providers are consulted on every get(), so reuse of dependencies is governed by the
 * providers.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InMovieTakeResultModel_Factory implements Factory<InMovieTakeResultModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InMovieTakeResultModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InMovieTakeResultModel get() {
    // Builds the instance first so the field setters below have an object to write to.
    InMovieTakeResultModel instance = newInstance(repositoryManagerProvider.get());
    InMovieTakeResultModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Uses the static setter directly instead of creating an injector instance for one object.
    InMovieTakeResultModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Holds the providers only. Nothing is fetched until get() runs.
   */
  public static InMovieTakeResultModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InMovieTakeResultModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so the model comes back with null Gson and Application.
   */
  public static InMovieTakeResultModel newInstance(IRepositoryManager repositoryManager) {
    return new InMovieTakeResultModel(repositoryManager);
  }
}

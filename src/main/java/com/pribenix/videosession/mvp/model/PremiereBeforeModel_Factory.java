/*
 * Creates PremiereBeforeModel objects for dependency injection. get builds the model from the
 * repository manager provider and then writes Gson and Application into it through the members
 * injector's static methods. Each get call asks every provider again and returns a new instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiereBeforeModel_Factory implements Factory<PremiereBeforeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereBeforeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PremiereBeforeModel get() {
    // The constructor runs first so that the two following injector calls have an object to write
    // into. Gson is set before Application, though neither depends on the other.
    PremiereBeforeModel instance = newInstance(repositoryManagerProvider.get());
    PremiereBeforeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PremiereBeforeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static factory method matching the constructor's parameter order.
   */
  public static PremiereBeforeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PremiereBeforeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only calls the constructor, so the returned model has null mGson and mApplication until field
   * injection runs.
   */
  public static PremiereBeforeModel newInstance(IRepositoryManager repositoryManager) {
    return new PremiereBeforeModel(repositoryManager);
  }
}

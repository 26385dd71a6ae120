/*
 * Builds PremiereAfterModel instances for dependency injection. get constructs the model from a
 * repository manager and then fills its Gson and Application fields through the members injector's
 * static methods. Every get call queries all three providers again.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiereAfterModel_Factory implements Factory<PremiereAfterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereAfterModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PremiereAfterModel get() {
    // The model has to exist before the two field writes, which go into this new instance. The
    // Gson-then-Application order is fixed, but neither assignment depends on the other.
    PremiereAfterModel instance = newInstance(repositoryManagerProvider.get());
    PremiereAfterModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PremiereAfterModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static shortcut with the same effect as the constructor; it keeps the three providers in the
   * order the constructor expects.
   */
  public static PremiereAfterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PremiereAfterModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs the constructor only, so an instance made here has null mGson and mApplication until they
   * are injected.
   */
  public static PremiereAfterModel newInstance(IRepositoryManager repositoryManager) {
    return new PremiereAfterModel(repositoryManager);
  }
}

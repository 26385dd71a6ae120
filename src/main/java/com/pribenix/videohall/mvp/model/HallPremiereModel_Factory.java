/*
 * Dagger factory for HallPremiereModel. get calls the one-argument constructor with the repository
 * manager, then injects Gson and Application through the static helpers of
 * HallPremiereModel_MembersInjector before returning. No instance is kept, so every get returns a
 * fresh model and queries all three providers.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HallPremiereModel_Factory implements Factory<HallPremiereModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public HallPremiereModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public HallPremiereModel get() {
    // Order matters here because fields can only be set on an existing object. They are null
    // during construction and stay null until the two injector calls below finish.
    HallPremiereModel instance = newInstance(repositoryManagerProvider.get());
    HallPremiereModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    HallPremiereModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static HallPremiereModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HallPremiereModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose injected fields are still empty. Callers using this directly must set
   * Gson and Application themselves.
   */
  public static HallPremiereModel newInstance(IRepositoryManager repositoryManager) {
    return new HallPremiereModel(repositoryManager);
  }
}

/*
 * Dagger factory for LargeHallModel, which relies only on constructor injection. get pulls one
 * value from each of the three providers and passes them straight to the constructor. There is no
 * separate field injection step and no members injector, and each get returns a new model.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LargeHallModel_Factory implements Factory<LargeHallModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LargeHallModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LargeHallModel get() {
    // Java evaluates arguments left to right, so the repository manager is obtained before Gson
    // and Application.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static LargeHallModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LargeHallModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds a fully wired model in one step, because all of its dependencies go through the
   * constructor.
   */
  public static LargeHallModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new LargeHallModel(repositoryManager, gson, application);
  }
}

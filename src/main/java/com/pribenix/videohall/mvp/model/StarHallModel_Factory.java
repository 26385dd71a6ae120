/*
 * Creates a StarHallModel in one step. It reads the repository manager, Gson and Application from
 * their providers and passes all three to the constructor. No separate field injection follows,
 * because the model takes these as constructor arguments. create only stores the providers, and
 * each get() reads them again and returns a new instance.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarHallModel_Factory implements Factory<StarHallModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public StarHallModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StarHallModel get() {
    // The three provider reads run left to right, in argument order, before the constructor runs.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static StarHallModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new StarHallModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static StarHallModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new StarHallModel(repositoryManager, gson, application);
  }
}

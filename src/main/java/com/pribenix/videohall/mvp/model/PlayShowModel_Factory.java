/*
 * Dagger factory for PlayShowModel, which uses constructor injection only. get reads each of the
 * three providers once and passes the values straight to the constructor, with no field injection
 * afterwards. Each call returns a new model.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayShowModel_Factory implements Factory<PlayShowModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PlayShowModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlayShowModel get() {
    // Because every dependency goes in through the constructor, the model is complete as soon as
    // this returns.
    return newInstance(
        repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static PlayShowModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PlayShowModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Static path that builds a fully wired PlayShowModel from explicit arguments, without
   * providers.
   */
  public static PlayShowModel newInstance(
      IRepositoryManager repositoryManager, Gson gson, Application application) {
    return new PlayShowModel(repositoryManager, gson, application);
  }
}

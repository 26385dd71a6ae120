/*
 * Builds FilmFestivalModel in two steps: the constructor receives the repository manager, and then
 * the injector's static setters fill the Gson and Application fields. create only stores the three
 * providers, and none of them is read before get.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilmFestivalModel_Factory implements Factory<FilmFestivalModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FilmFestivalModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * A new model is made on every call, and each provider is queried again. Because injection comes
   * after construction, both fields are null while the constructor runs.
   */
  @Override
  public FilmFestivalModel get() {
    FilmFestivalModel instance = newInstance(repositoryManagerProvider.get());
    FilmFestivalModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FilmFestivalModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FilmFestivalModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FilmFestivalModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls only the constructor, so the returned model has null Gson and Application until they are
   * injected.
   */
  public static FilmFestivalModel newInstance(IRepositoryManager repositoryManager) {
    return new FilmFestivalModel(repositoryManager);
  }
}

/*
 * Supplies FilmExpertListModel instances. get() calls newInstance with the repository manager,
 * then sets Gson and Application through the members injector, so a caller always receives a new
 * model with all three dependencies in place. The providers are consulted on every call, and
 * nothing is stored between calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilmExpertListModel_Factory implements Factory<FilmExpertListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FilmExpertListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FilmExpertListModel get() {
    // Construction comes first because the injector's setters write into the returned object.
    FilmExpertListModel instance = newInstance(repositoryManagerProvider.get());
    FilmExpertListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FilmExpertListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FilmExpertListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FilmExpertListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Bypasses field injection, so callers using only this get a model whose Gson and Application
   * are null.
   */
  public static FilmExpertListModel newInstance(IRepositoryManager repositoryManager) {
    return new FilmExpertListModel(repositoryManager);
  }
}

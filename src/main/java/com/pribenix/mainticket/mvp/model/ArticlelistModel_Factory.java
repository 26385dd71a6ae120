/*
 * Creates ArticlelistModel by constructing it with the repository manager and then setting the
 * Gson and Application fields through the injector's static setters. The providers are stored by
 * create and read only when get is called.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticlelistModel_Factory implements Factory<ArticlelistModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ArticlelistModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a new model on each call and asks every provider again. The injected fields are
   * assigned after construction, so they cannot be used inside the constructor.
   */
  @Override
  public ArticlelistModel get() {
    ArticlelistModel instance = newInstance(repositoryManagerProvider.get());
    ArticlelistModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ArticlelistModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ArticlelistModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ArticlelistModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Path that only calls the constructor. Gson and Application remain null unless they are
   * injected afterwards.
   */
  public static ArticlelistModel newInstance(IRepositoryManager repositoryManager) {
    return new ArticlelistModel(repositoryManager);
  }
}

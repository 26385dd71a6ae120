/*
 * Builds QueryLikeFilmNameModel objects. get() creates the model from the repository manager and
 * then sets Gson and Application through QueryLikeFilmNameModel_MembersInjector's static setters.
 * All three providers are read on every get() call, so whether instances are reused depends on
 * their scoping. create() wraps providers in a new factory, and newInstance() does bare
 * construction for callers that handle injection themselves.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QueryLikeFilmNameModel_Factory implements Factory<QueryLikeFilmNameModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public QueryLikeFilmNameModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public QueryLikeFilmNameModel get() {
    // Construction must come before the setter calls that follow; a model created only through
    // newInstance keeps null mGson and mApplication.
    QueryLikeFilmNameModel instance = newInstance(repositoryManagerProvider.get());
    QueryLikeFilmNameModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    QueryLikeFilmNameModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static QueryLikeFilmNameModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new QueryLikeFilmNameModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static QueryLikeFilmNameModel newInstance(IRepositoryManager repositoryManager) {
    return new QueryLikeFilmNameModel(repositoryManager);
  }
}

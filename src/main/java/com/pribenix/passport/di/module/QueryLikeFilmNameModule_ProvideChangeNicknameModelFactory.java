/*
 * Supplies QueryLikeFilmNameContract.Model to Dagger. Each get takes a QueryLikeFilmNameModel from
 * the stored provider and passes it through the module's provideChangeNicknameModel, and
 * Preconditions.checkNotNull turns a null result into a NullPointerException. The static create
 * mirrors the constructor, and the static provideChangeNicknameModel mirrors get for callers that
 * already hold a model.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.QueryLikeFilmNameContract;
import com.pribenix.passport.mvp.model.QueryLikeFilmNameModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueryLikeFilmNameModule_ProvideChangeNicknameModelFactory implements Factory<QueryLikeFilmNameContract.Model> {
  private final QueryLikeFilmNameModule module;

  private final Provider<QueryLikeFilmNameModel> modelProvider;

  public QueryLikeFilmNameModule_ProvideChangeNicknameModelFactory(
      QueryLikeFilmNameModule module, Provider<QueryLikeFilmNameModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public QueryLikeFilmNameContract.Model get() {
    // Nothing is cached here: each call asks modelProvider again.
    return provideChangeNicknameModel(module, modelProvider.get());
  }

  public static QueryLikeFilmNameModule_ProvideChangeNicknameModelFactory create(
      QueryLikeFilmNameModule module, Provider<QueryLikeFilmNameModel> modelProvider) {
    return new QueryLikeFilmNameModule_ProvideChangeNicknameModelFactory(module, modelProvider);
  }

  public static QueryLikeFilmNameContract.Model provideChangeNicknameModel(
      QueryLikeFilmNameModule instance, QueryLikeFilmNameModel model) {
    return Preconditions.checkNotNull(
        instance.provideChangeNicknameModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

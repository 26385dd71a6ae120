/*
 * Exposes the View stored in a QueryLikeFilmNameModule as a Dagger Factory. get hands the module
 * to the static provideChangeNicknameView, which calls the module and checks the result.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.QueryLikeFilmNameContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueryLikeFilmNameModule_ProvideChangeNicknameViewFactory implements Factory<QueryLikeFilmNameContract.View> {
  private final QueryLikeFilmNameModule module;

  public QueryLikeFilmNameModule_ProvideChangeNicknameViewFactory(QueryLikeFilmNameModule module) {
    this.module = module;
  }

  @Override
  public QueryLikeFilmNameContract.View get() {
    return provideChangeNicknameView(module);
  }

  public static QueryLikeFilmNameModule_ProvideChangeNicknameViewFactory create(
      QueryLikeFilmNameModule module) {
    return new QueryLikeFilmNameModule_ProvideChangeNicknameViewFactory(module);
  }

  public static QueryLikeFilmNameContract.View provideChangeNicknameView(
      QueryLikeFilmNameModule instance) {
    // With a module built around a null view, this throws a NullPointerException with the message
    // given rather than returning null.
    return Preconditions.checkNotNull(
        instance.provideChangeNicknameView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger members injector for QueryLikeFilmNameActivity. It stores a provider of
 * QueryLikeFilmNamePresenter, and on injectMembers it takes a presenter from that provider and
 * passes it to the shared BaseActivity injector, which sets the activity's presenter field.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.QueryLikeFilmNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryLikeFilmNameActivity_MembersInjector implements MembersInjector<QueryLikeFilmNameActivity> {
  private final Provider<QueryLikeFilmNamePresenter> mPresenterProvider;

  public QueryLikeFilmNameActivity_MembersInjector(
      Provider<QueryLikeFilmNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QueryLikeFilmNameActivity> create(
      Provider<QueryLikeFilmNamePresenter> mPresenterProvider) {
    return new QueryLikeFilmNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QueryLikeFilmNameActivity instance) {
    // A presenter is requested from the provider on every injection rather than cached in this
    // injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for MovieFanListActivity. It keeps a provider of the activity's
 * presenter and, on each injectMembers call, takes a presenter from that provider. It then hands
 * the presenter, with the activity, to the base activity's injector helper; create is a static
 * factory equal to the constructor.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.MovieFanListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieFanListActivity_MembersInjector implements MembersInjector<MovieFanListActivity> {
  private final Provider<MovieFanListPresenter> mPresenterProvider;

  public MovieFanListActivity_MembersInjector(Provider<MovieFanListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MovieFanListActivity> create(
      Provider<MovieFanListPresenter> mPresenterProvider) {
    return new MovieFanListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MovieFanListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

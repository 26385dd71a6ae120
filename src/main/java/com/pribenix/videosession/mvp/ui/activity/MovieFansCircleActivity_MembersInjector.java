/*
 * Dagger members injector for MovieFansCircleActivity. It keeps a provider of the activity's
 * presenter and, whenever injectMembers runs, takes a presenter from that provider. It then passes
 * the presenter and the activity to the base activity's injector helper; the static create method
 * builds the same injector as the constructor.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.MovieFansCirclePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieFansCircleActivity_MembersInjector implements MembersInjector<MovieFansCircleActivity> {
  private final Provider<MovieFansCirclePresenter> mPresenterProvider;

  public MovieFansCircleActivity_MembersInjector(
      Provider<MovieFansCirclePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MovieFansCircleActivity> create(
      Provider<MovieFansCirclePresenter> mPresenterProvider) {
    return new MovieFansCircleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MovieFansCircleActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

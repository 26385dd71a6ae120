/*
 * Dagger members injector for MovieTakePhotoFirstActivity. It stores a provider of the activity's
 * presenter and, each time injectMembers runs, takes one presenter from that provider. It then
 * gives that presenter, together with the activity, to the base activity's injector helper; the
 * static create method returns the same injector the constructor builds.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.MovieTakePhotoFirstPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieTakePhotoFirstActivity_MembersInjector implements MembersInjector<MovieTakePhotoFirstActivity> {
  private final Provider<MovieTakePhotoFirstPresenter> mPresenterProvider;

  public MovieTakePhotoFirstActivity_MembersInjector(
      Provider<MovieTakePhotoFirstPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MovieTakePhotoFirstActivity> create(
      Provider<MovieTakePhotoFirstPresenter> mPresenterProvider) {
    return new MovieTakePhotoFirstActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MovieTakePhotoFirstActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

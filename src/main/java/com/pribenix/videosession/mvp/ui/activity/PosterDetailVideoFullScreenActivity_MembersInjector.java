/*
 * Supplies a PosterDetailVideoFullScreenActivity with its presenter through Dagger's
 * MembersInjector contract. create wraps a presenter Provider, and each injectMembers call takes
 * one presenter from it and hands it to the base-activity injector, which sets the activity's
 * mPresenter field.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PosterDetailVideoFullScreenPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosterDetailVideoFullScreenActivity_MembersInjector implements MembersInjector<PosterDetailVideoFullScreenActivity> {
  private final Provider<PosterDetailVideoFullScreenPresenter> mPresenterProvider;

  public PosterDetailVideoFullScreenActivity_MembersInjector(
      Provider<PosterDetailVideoFullScreenPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PosterDetailVideoFullScreenActivity> create(
      Provider<PosterDetailVideoFullScreenPresenter> mPresenterProvider) {
    return new PosterDetailVideoFullScreenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PosterDetailVideoFullScreenActivity instance) {
    // The Provider is asked again on every call, so whether two injections share one presenter
    // depends only on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

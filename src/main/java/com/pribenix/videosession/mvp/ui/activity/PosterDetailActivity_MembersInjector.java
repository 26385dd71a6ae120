/*
 * Supplies PosterDetailActivity with its presenter: injectMembers takes a value from the provider
 * it was built with and stores it in the activity through the base activity's injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PosterDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosterDetailActivity_MembersInjector implements MembersInjector<PosterDetailActivity> {
  private final Provider<PosterDetailPresenter> mPresenterProvider;

  public PosterDetailActivity_MembersInjector(Provider<PosterDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PosterDetailActivity> create(
      Provider<PosterDetailPresenter> mPresenterProvider) {
    return new PosterDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PosterDetailActivity instance) {
    // The presenter field belongs to BaseActivity, so it is set through that class's injector
    // rather than directly.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

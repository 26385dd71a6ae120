/*
 * Injects a PrivateDetailActivity's presenter. The Provider given to create is asked for one
 * presenter on each injectMembers call, and the base-activity injector stores it in mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PrivateDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateDetailActivity_MembersInjector implements MembersInjector<PrivateDetailActivity> {
  private final Provider<PrivateDetailPresenter> mPresenterProvider;

  public PrivateDetailActivity_MembersInjector(
      Provider<PrivateDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateDetailActivity> create(
      Provider<PrivateDetailPresenter> mPresenterProvider) {
    return new PrivateDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateDetailActivity instance) {
    // The provider is queried per call, so presenter reuse is governed by its scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

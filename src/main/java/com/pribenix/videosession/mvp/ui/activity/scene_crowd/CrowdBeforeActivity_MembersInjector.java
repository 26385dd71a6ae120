/*
 * Supplies a CrowdBeforeActivity with its CrowdPresenter. The stored Provider is asked for a
 * presenter on each injectMembers call, and the result is passed to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdBeforeActivity_MembersInjector implements MembersInjector<CrowdBeforeActivity> {
  private final Provider<CrowdPresenter> mPresenterProvider;

  public CrowdBeforeActivity_MembersInjector(Provider<CrowdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdBeforeActivity> create(
      Provider<CrowdPresenter> mPresenterProvider) {
    return new CrowdBeforeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdBeforeActivity instance) {
    // A fresh get() happens on every injection, so whether presenters are shared is up to the
    // Provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

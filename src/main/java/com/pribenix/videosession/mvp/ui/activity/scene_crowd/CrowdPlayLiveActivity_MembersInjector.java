/*
 * Supplies a CrowdPlayLiveActivity with a CrowdLivePresenter. The Provider is kept from the
 * constructor or from create, and each injectMembers call takes a presenter from it and passes it
 * to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdLivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdPlayLiveActivity_MembersInjector implements MembersInjector<CrowdPlayLiveActivity> {
  private final Provider<CrowdLivePresenter> mPresenterProvider;

  public CrowdPlayLiveActivity_MembersInjector(Provider<CrowdLivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdPlayLiveActivity> create(
      Provider<CrowdLivePresenter> mPresenterProvider) {
    return new CrowdPlayLiveActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdPlayLiveActivity instance) {
    // A new get() happens on each injection, so whether the presenter instance is shared depends
    // on the Provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

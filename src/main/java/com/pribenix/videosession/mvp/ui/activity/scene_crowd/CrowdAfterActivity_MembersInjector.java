/*
 * Supplies a CrowdAfterActivity with its CrowdPresenter. The constructor or create stores a
 * Provider, and each injectMembers call takes a presenter from it and hands it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdAfterActivity_MembersInjector implements MembersInjector<CrowdAfterActivity> {
  private final Provider<CrowdPresenter> mPresenterProvider;

  public CrowdAfterActivity_MembersInjector(Provider<CrowdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdAfterActivity> create(
      Provider<CrowdPresenter> mPresenterProvider) {
    return new CrowdAfterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdAfterActivity instance) {
    // get() is called on every injection, so whether activities share one presenter depends on how
    // the Provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

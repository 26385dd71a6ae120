/*
 * Supplies CrowdReleaseListActivity with its presenter. create wraps a Provider, and each
 * injectMembers call pulls one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, after which the activity reaches it as
 * mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdReleaseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdReleaseListActivity_MembersInjector implements MembersInjector<CrowdReleaseListActivity> {
  private final Provider<CrowdReleaseListPresenter> mPresenterProvider;

  public CrowdReleaseListActivity_MembersInjector(
      Provider<CrowdReleaseListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdReleaseListActivity> create(
      Provider<CrowdReleaseListPresenter> mPresenterProvider) {
    return new CrowdReleaseListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdReleaseListActivity instance) {
    // A new get() happens on each injection, so the presenter's lifetime is set by the provider
    // passed to create.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Supplies CrowdCommentActivity with its presenter. create wraps a Provider, and each
 * injectMembers call takes one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter for the given activity.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdCommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdCommentActivity_MembersInjector implements MembersInjector<CrowdCommentActivity> {
  private final Provider<CrowdCommentPresenter> mPresenterProvider;

  public CrowdCommentActivity_MembersInjector(Provider<CrowdCommentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdCommentActivity> create(
      Provider<CrowdCommentPresenter> mPresenterProvider) {
    return new CrowdCommentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdCommentActivity instance) {
    // get() runs on every injection, so whether two injections share one presenter depends on the
    // provider, not on this class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

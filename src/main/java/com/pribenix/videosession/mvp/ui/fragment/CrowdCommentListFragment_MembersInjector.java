/*
 * Dagger members injector that gives a CrowdCommentListFragment its presenter, setting it through
 * the base fragment's injector on each injectMembers call.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdCommentListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdCommentListFragment_MembersInjector implements MembersInjector<CrowdCommentListFragment> {
  private final Provider<CrowdCommentListPresenter> mPresenterProvider;

  public CrowdCommentListFragment_MembersInjector(
      Provider<CrowdCommentListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdCommentListFragment> create(
      Provider<CrowdCommentListPresenter> mPresenterProvider) {
    return new CrowdCommentListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdCommentListFragment instance) {
    // get() is called once per injection, so the provider's scope decides whether fragments share
    // a presenter instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

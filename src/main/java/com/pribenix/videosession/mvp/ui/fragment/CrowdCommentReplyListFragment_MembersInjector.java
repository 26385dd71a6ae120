/*
 * Supplies CrowdCommentReplyListFragment with its presenter through Dagger's MembersInjector. The
 * component passes in a Provider, and injectMembers takes one presenter from it and hands it to
 * BaseFragment's injector, which sets mPresenter.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdCommentReplyListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class CrowdCommentReplyListFragment_MembersInjector
    implements MembersInjector<CrowdCommentReplyListFragment> {
  private final Provider<CrowdCommentReplyListPresenter> mPresenterProvider;

  public CrowdCommentReplyListFragment_MembersInjector(
      Provider<CrowdCommentReplyListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdCommentReplyListFragment> create(
      Provider<CrowdCommentReplyListPresenter> mPresenterProvider) {
    return new CrowdCommentReplyListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdCommentReplyListFragment instance) {
    // Calls get() on each injection; whether that gives a fresh or shared presenter depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

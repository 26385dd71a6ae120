/*
 * Gives CommentReplySecondFragment its presenter. injectMembers takes an already created fragment,
 * gets a presenter from the provider and passes it to BaseFragment's injector, which sets
 * mPresenter. setupFragmentComponent's inject call depends on this step.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CommentReplySecondPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CommentReplySecondFragment_MembersInjector implements MembersInjector<CommentReplySecondFragment> {
  private final Provider<CommentReplySecondPresenter> mPresenterProvider;

  public CommentReplySecondFragment_MembersInjector(
      Provider<CommentReplySecondPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentReplySecondFragment> create(
      Provider<CommentReplySecondPresenter> mPresenterProvider) {
    return new CommentReplySecondFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentReplySecondFragment instance) {
    // The provider is asked each time a fragment is injected, so the scope bound for
    // CommentReplySecondPresenter decides whether instances are shared. initData calls the
    // presenter with no null check, so it depends on this call.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

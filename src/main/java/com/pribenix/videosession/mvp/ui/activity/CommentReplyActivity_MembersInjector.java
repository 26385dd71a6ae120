/*
 * Dagger injector for CommentReplyActivity: it stores a CommentReplyPresenter provider and, on
 * injectMembers, passes the presenter it gets to the base activity's presenter field.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CommentReplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentReplyActivity_MembersInjector implements MembersInjector<CommentReplyActivity> {
  private final Provider<CommentReplyPresenter> mPresenterProvider;

  public CommentReplyActivity_MembersInjector(Provider<CommentReplyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the public constructor.
   */
  public static MembersInjector<CommentReplyActivity> create(
      Provider<CommentReplyPresenter> mPresenterProvider) {
    return new CommentReplyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentReplyActivity instance) {
    // Goes through BaseActivity_MembersInjector because mPresenter is declared in the base class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

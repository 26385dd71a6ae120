/*
 * Dagger members injector for the comment-publishing screen. For each activity passed to
 * injectMembers, it fetches a presenter from the provider and stores it in the presenter field
 * declared by the base activity.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PublishInMovieCommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishInMovieCommentActivity_MembersInjector
    implements MembersInjector<PublishInMovieCommentActivity> {
  private final Provider<PublishInMovieCommentPresenter> mPresenterProvider;

  public PublishInMovieCommentActivity_MembersInjector(
      Provider<PublishInMovieCommentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PublishInMovieCommentActivity> create(
      Provider<PublishInMovieCommentPresenter> mPresenterProvider) {
    return new PublishInMovieCommentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PublishInMovieCommentActivity instance) {
    // The provider is asked again on every call, so the provider's scope decides whether
    // presenters are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

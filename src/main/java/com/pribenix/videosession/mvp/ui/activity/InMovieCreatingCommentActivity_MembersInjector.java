/*
 * Injects InMovieCreatingCommentActivity by taking a presenter from the held Provider and passing
 * it to the base activity's presenter injection.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.InMovieCreatingCommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InMovieCreatingCommentActivity_MembersInjector implements MembersInjector<InMovieCreatingCommentActivity> {
  private final Provider<InMovieCreatingCommentPresenter> mPresenterProvider;

  public InMovieCreatingCommentActivity_MembersInjector(Provider<InMovieCreatingCommentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InMovieCreatingCommentActivity> create(Provider<InMovieCreatingCommentPresenter> mPresenterProvider) {
    return new InMovieCreatingCommentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InMovieCreatingCommentActivity instance) {
    // Calls get() once per injection; the Provider's scope decides whether that presenter is
    // shared or new.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

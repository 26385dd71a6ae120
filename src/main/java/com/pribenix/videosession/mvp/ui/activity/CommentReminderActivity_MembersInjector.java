package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CommentReminderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentReminderActivity_MembersInjector implements MembersInjector<CommentReminderActivity> {
  private final Provider<CommentReminderPresenter> mPresenterProvider;

  public CommentReminderActivity_MembersInjector(Provider<CommentReminderPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentReminderActivity> create(
      Provider<CommentReminderPresenter> mPresenterProvider) {
    return new CommentReminderActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * Gets the presenter from mPresenterProvider on every injection and assigns it through the base
   * activity's injector; whether two calls share an instance depends on the provider's scope.
   */
  @Override
  public void injectMembers(CommentReminderActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger injector for ChatPrivateActivity: create or the constructor stores a ChatPrivatePresenter
 * provider, and injectMembers fills the activity's inherited mPresenter with the presenter that
 * provider returns.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ChatPrivatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPrivateActivity_MembersInjector implements MembersInjector<ChatPrivateActivity> {
  /**
   * Supplies the presenter; it is held for the injector's lifetime and read once per injectMembers
   * call.
   */
  private final Provider<ChatPrivatePresenter> mPresenterProvider;

  public ChatPrivateActivity_MembersInjector(Provider<ChatPrivatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChatPrivateActivity> create(
      Provider<ChatPrivatePresenter> mPresenterProvider) {
    return new ChatPrivateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChatPrivateActivity instance) {
    // Delegates to the base activity's injector, because mPresenter is declared in BaseActivity
    // rather than in this activity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger injector for ChatPrivateOldActivity: it wraps a ChatPrivateOldPresenter provider, and
 * injectMembers sets the activity's inherited mPresenter to whatever that provider returns.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ChatPrivateOldPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPrivateOldActivity_MembersInjector implements MembersInjector<ChatPrivateOldActivity> {
  /**
   * Read once for each injection, so an unscoped binding would give each injected activity its own
   * presenter.
   */
  private final Provider<ChatPrivateOldPresenter> mPresenterProvider;

  public ChatPrivateOldActivity_MembersInjector(Provider<ChatPrivateOldPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChatPrivateOldActivity> create(
      Provider<ChatPrivateOldPresenter> mPresenterProvider) {
    return new ChatPrivateOldActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChatPrivateOldActivity instance) {
    // The presenter lands in the field declared by BaseActivity, so the base activity's injector
    // does the assignment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

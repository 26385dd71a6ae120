/*
 * Dagger injector for ChatMoreActivity: it keeps a provider of ChatMorePresenter and, on each
 * injection, passes the presenter it gets into the base activity's presenter field through
 * BaseActivity_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ChatMorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMoreActivity_MembersInjector implements MembersInjector<ChatMoreActivity> {
  private final Provider<ChatMorePresenter> mPresenterProvider;

  public ChatMoreActivity_MembersInjector(Provider<ChatMorePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor.
   */
  public static MembersInjector<ChatMoreActivity> create(
      Provider<ChatMorePresenter> mPresenterProvider) {
    return new ChatMoreActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChatMoreActivity instance) {
    // get() runs once for each injection, so whether activities share one presenter depends on how
    // the provider's binding is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

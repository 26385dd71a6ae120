/*
 * Sets a MultiUserChatFragment's mPresenter. The provider passed at construction is kept, and each
 * injectMembers call fetches a presenter from it and hands it to the base-fragment injector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.MultiUserChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserChatFragment_MembersInjector implements MembersInjector<MultiUserChatFragment> {
  private final Provider<MultiUserChatPresenter> mPresenterProvider;

  public MultiUserChatFragment_MembersInjector(
      Provider<MultiUserChatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MultiUserChatFragment> create(
      Provider<MultiUserChatPresenter> mPresenterProvider) {
    // Static entry point that wraps the provider in a new injector.
    return new MultiUserChatFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MultiUserChatFragment instance) {
    // The provider is asked anew on every call, so repeated injections may receive different
    // presenter instances.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

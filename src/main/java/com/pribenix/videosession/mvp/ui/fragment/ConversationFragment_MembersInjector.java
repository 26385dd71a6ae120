/*
 * Supplies a ConversationFragment with its ConversationPresenter: create wraps the provider, and
 * each injectMembers call pulls one presenter and passes it on for the given fragment.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ConversationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationFragment_MembersInjector implements MembersInjector<ConversationFragment> {
  private final Provider<ConversationPresenter> mPresenterProvider;

  public ConversationFragment_MembersInjector(Provider<ConversationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConversationFragment> create(
      Provider<ConversationPresenter> mPresenterProvider) {
    return new ConversationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    // The base fragment's injector stores the presenter in mPresenter, which ConversationFragment
    // uses for all its list requests.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

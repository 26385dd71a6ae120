/*
 * Supplies a ContactsFriendFragment with its presenter: create wraps a ContactsFriendPresenter
 * provider, and every injectMembers call pulls one presenter from it for the given fragment.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ContactsFriendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFriendFragment_MembersInjector implements MembersInjector<ContactsFriendFragment> {
  private final Provider<ContactsFriendPresenter> mPresenterProvider;

  public ContactsFriendFragment_MembersInjector(
      Provider<ContactsFriendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactsFriendFragment> create(
      Provider<ContactsFriendPresenter> mPresenterProvider) {
    return new ContactsFriendFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactsFriendFragment instance) {
    // The presenter is written through the base fragment's injector into mPresenter, so a fresh
    // provider lookup happens on each call.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

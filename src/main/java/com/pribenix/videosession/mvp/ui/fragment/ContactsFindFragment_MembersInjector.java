/*
 * Supplies a ContactsFindFragment with its presenter: create wraps a presenter provider, and every
 * injectMembers call pulls one presenter from it for the given fragment.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ContactsFindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFindFragment_MembersInjector implements MembersInjector<ContactsFindFragment> {
  private final Provider<ContactsFindPresenter> mPresenterProvider;

  public ContactsFindFragment_MembersInjector(Provider<ContactsFindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactsFindFragment> create(
      Provider<ContactsFindPresenter> mPresenterProvider) {
    return new ContactsFindFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactsFindFragment instance) {
    // The base fragment's injector sets the fragment's mPresenter field, so the provider is asked
    // again on each call.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

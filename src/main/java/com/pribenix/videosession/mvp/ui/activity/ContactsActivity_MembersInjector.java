/*
 * Dagger injector for ContactsActivity: it holds a ContactsPresenter provider, and injectMembers
 * sets the activity's inherited mPresenter to the presenter that provider returns.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ContactsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsActivity_MembersInjector implements MembersInjector<ContactsActivity> {
  /**
   * Read once per injectMembers call, and never replaced after construction.
   */
  private final Provider<ContactsPresenter> mPresenterProvider;

  public ContactsActivity_MembersInjector(Provider<ContactsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactsActivity> create(
      Provider<ContactsPresenter> mPresenterProvider) {
    return new ContactsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactsActivity instance) {
    // Delegates to the base injector, which owns the assignment to mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

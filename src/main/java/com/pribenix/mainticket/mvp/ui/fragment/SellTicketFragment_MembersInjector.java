/*
 * Injects a SellTicketPresenter into a SellTicketFragment's presenter field through the base
 * fragment injector, using the held provider each time injectMembers runs.
 */
package com.pribenix.mainticket.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.SellTicketPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellTicketFragment_MembersInjector implements MembersInjector<SellTicketFragment> {
  private final Provider<SellTicketPresenter> mPresenterProvider;

  public SellTicketFragment_MembersInjector(Provider<SellTicketPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SellTicketFragment> create(
      Provider<SellTicketPresenter> mPresenterProvider) {
    return new SellTicketFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SellTicketFragment instance) {
    // get() is called on every injection, so whether fragments share one presenter depends on how
    // the provider is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

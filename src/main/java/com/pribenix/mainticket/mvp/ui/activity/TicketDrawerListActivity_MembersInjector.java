/*
 * Dagger member injector for TicketDrawerListActivity: each injectMembers call takes a presenter
 * from the provider and stores it through BaseActivity_MembersInjector.injectMPresenter, which
 * sets the activity's mPresenter field. The static create method builds an injector around a given
 * provider.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.TicketDrawerListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketDrawerListActivity_MembersInjector implements MembersInjector<TicketDrawerListActivity> {
  private final Provider<TicketDrawerListPresenter> mPresenterProvider;

  public TicketDrawerListActivity_MembersInjector(
      Provider<TicketDrawerListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TicketDrawerListActivity> create(
      Provider<TicketDrawerListPresenter> mPresenterProvider) {
    return new TicketDrawerListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TicketDrawerListActivity instance) {
    // A fresh get() happens on every injection, so whether the activity shares a presenter depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

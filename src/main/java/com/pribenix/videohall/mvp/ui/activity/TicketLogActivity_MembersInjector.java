/*
 * Injects the presenter into a TicketLogActivity: the provider passed to create is held, and each
 * injectMembers call takes one presenter from it and hands it to the base activity's presenter
 * field.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videohall.mvp.presenter.TicketLogPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketLogActivity_MembersInjector implements MembersInjector<TicketLogActivity> {
  private final Provider<TicketLogPresenter> mPresenterProvider;

  public TicketLogActivity_MembersInjector(Provider<TicketLogPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TicketLogActivity> create(
      Provider<TicketLogPresenter> mPresenterProvider) {
    return new TicketLogActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TicketLogActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

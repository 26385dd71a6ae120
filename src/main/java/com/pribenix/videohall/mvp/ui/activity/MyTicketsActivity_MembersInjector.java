/*
 * Lets Dagger fill in the activity's presenter: injectMembers takes one presenter from the
 * provider and hands it to the base activity's injector, which sets the mPresenter field the
 * activity calls through.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videohall.mvp.presenter.MyTicketsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTicketsActivity_MembersInjector implements MembersInjector<MyTicketsActivity> {
  private final Provider<MyTicketsPresenter> mPresenterProvider;

  public MyTicketsActivity_MembersInjector(Provider<MyTicketsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyTicketsActivity> create(
      Provider<MyTicketsPresenter> mPresenterProvider) {
    return new MyTicketsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyTicketsActivity instance) {
    // get is called again for each injected instance, so each activity receives whatever the
    // provider returns at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

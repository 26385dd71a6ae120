/*
 * Dagger members injector for SignNameActivity. It wraps a provider of SignNamePresenter, and
 * injectMembers obtains a presenter from it and passes it to the shared BaseActivity injector,
 * which sets the activity's presenter field.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.SignNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignNameActivity_MembersInjector implements MembersInjector<SignNameActivity> {
  private final Provider<SignNamePresenter> mPresenterProvider;

  public SignNameActivity_MembersInjector(Provider<SignNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignNameActivity> create(
      Provider<SignNamePresenter> mPresenterProvider) {
    return new SignNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SignNameActivity instance) {
    // The presenter is fetched at injection time, not when this injector is created.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

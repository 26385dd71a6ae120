/*
 * Supplies LoginPwdActivity's presenter through Dagger. The stored Provider of LoginPwdPresenter
 * is not queried until injectMembers runs. Each injectMembers call then takes one presenter from
 * it and passes it, together with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.LoginPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPwdActivity_MembersInjector
    implements MembersInjector<LoginPwdActivity> {
  private final Provider<LoginPwdPresenter> mPresenterProvider;

  public LoginPwdActivity_MembersInjector(
      Provider<LoginPwdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginPwdActivity> create(
      Provider<LoginPwdPresenter> mPresenterProvider) {
    return new LoginPwdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginPwdActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * A Dagger members injector for the password screen. Each injectMembers call takes a presenter
 * from the provider and passes it to the BaseActivity injector, which sets the activity's
 * mPresenter.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.BackPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackPwdActivity_MembersInjector implements MembersInjector<BackPwdActivity> {
  private final Provider<BackPwdPresenter> mPresenterProvider;

  public BackPwdActivity_MembersInjector(Provider<BackPwdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BackPwdActivity> create(
      Provider<BackPwdPresenter> mPresenterProvider) {
    return new BackPwdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BackPwdActivity instance) {
    // A new provider lookup happens for each injection, so the provider decides whether instances
    // are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

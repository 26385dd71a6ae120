/*
 * Supplies VerificationCodeNewActivity's presenter through Dagger's MembersInjector. It keeps a
 * Provider, and on injectMembers passes one value from it to
 * BaseActivity_MembersInjector.injectMPresenter, which sets the mPresenter field the activity's
 * handlers call.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.VerificationCodeNewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodeNewActivity_MembersInjector
    implements MembersInjector<VerificationCodeNewActivity> {
  private final Provider<VerificationCodeNewPresenter> mPresenterProvider;

  public VerificationCodeNewActivity_MembersInjector(
      Provider<VerificationCodeNewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerificationCodeNewActivity> create(
      Provider<VerificationCodeNewPresenter> mPresenterProvider) {
    return new VerificationCodeNewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerificationCodeNewActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

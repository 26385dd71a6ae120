/*
 * Supplies ChangeNicknameActivity's presenter through Dagger. The constructor, or the static
 * create method, only stores a Provider of ChangeNicknamePresenter. Each injectMembers call then
 * takes one value from that provider and passes it, together with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.ChangeNicknamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeNicknameActivity_MembersInjector
    implements MembersInjector<ChangeNicknameActivity> {
  private final Provider<ChangeNicknamePresenter> mPresenterProvider;

  public ChangeNicknameActivity_MembersInjector(
      Provider<ChangeNicknamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChangeNicknameActivity> create(
      Provider<ChangeNicknamePresenter> mPresenterProvider) {
    return new ChangeNicknameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChangeNicknameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

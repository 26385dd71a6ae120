/*
 * Injects the presenter into MobileMirActivity. create wraps a presenter Provider, and
 * injectMembers calls get() on it and passes the result to the BaseActivity injector, which stores
 * it in the activity's presenter field.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.MobileMirPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileMirActivity_MembersInjector implements MembersInjector<MobileMirActivity> {
  private final Provider<MobileMirPresenter> mPresenterProvider;

  public MobileMirActivity_MembersInjector(Provider<MobileMirPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MobileMirActivity> create(
      Provider<MobileMirPresenter> mPresenterProvider) {
    return new MobileMirActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MobileMirActivity instance) {
    // Runs at component injection, before initData uses mPresenter to build the adapter and load
    // the list.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

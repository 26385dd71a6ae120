/*
 * Dagger members injector for AllTimesActivity. It holds a Provider of the presenter and, on each
 * injectMembers call, takes one instance from it and passes it to the base activity's
 * injectMPresenter to fill mPresenter.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.AllTimesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllTimesActivity_MembersInjector implements MembersInjector<AllTimesActivity> {
  private final Provider<AllTimesPresenter> mPresenterProvider;

  public AllTimesActivity_MembersInjector(Provider<AllTimesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AllTimesActivity> create(
      Provider<AllTimesPresenter> mPresenterProvider) {
    return new AllTimesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AllTimesActivity instance) {
    // get() is called on every injection, so whether instances are shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

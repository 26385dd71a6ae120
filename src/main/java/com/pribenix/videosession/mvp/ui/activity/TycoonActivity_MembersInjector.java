/*
 * Dagger members injector for TycoonActivity. On each injectMembers it takes one TycoonPresenter
 * from the provider and passes it to BaseActivity_MembersInjector.injectMPresenter, which sets the
 * activity's mPresenter. create is a static factory equal to calling the constructor.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.TycoonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TycoonActivity_MembersInjector implements MembersInjector<TycoonActivity> {
  private final Provider<TycoonPresenter> mPresenterProvider;

  public TycoonActivity_MembersInjector(Provider<TycoonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TycoonActivity> create(
      Provider<TycoonPresenter> mPresenterProvider) {
    return new TycoonActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TycoonActivity instance) {
    // get() is called once per injection, so whether the presenter is shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

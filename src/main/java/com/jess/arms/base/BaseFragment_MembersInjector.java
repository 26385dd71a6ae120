/*
 * Fills a BaseFragment's mPresenter from a presenter Provider. injectMembers takes one presenter
 * for each call and hands it to the static injectMPresenter, which other injectors can also call
 * with a presenter they already hold.
 */
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for BaseFragment's presenter field; screen injectors call injectMPresenter.
 */
public final class BaseFragment_MembersInjector<P extends IPresenter>
    implements MembersInjector<BaseFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<BaseFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<P> instance) {
    // Calls get() on every injection, so whether fragments share a presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(BaseFragment<P> instance,
      P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}

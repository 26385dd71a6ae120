/*
 * injectMembers takes a presenter from the provider on every call and writes it into the
 * activity's mPresenter through the static injectMPresenter. create only wraps the provider.
 * Whether screens share one presenter depends on the provider, not on this class.
 */
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for BaseActivity's presenter field; screen injectors call injectMPresenter.
 */
public final class BaseActivity_MembersInjector<P extends IPresenter>
    implements MembersInjector<BaseActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<BaseActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseActivity_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<P> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(BaseActivity<P> instance,
      P mPresenter) {
    // The protected field can be written directly because this class is in the same package as
    // BaseActivity.
    instance.mPresenter = mPresenter;
  }
}

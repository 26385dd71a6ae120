/*
 * Injects the presenter into a BaseLivePlayFragment: it holds a Provider of P, and each
 * injectMembers call takes one instance from it and passes it to the BaseFragment presenter
 * injector.
 */
package com.pribenix.videosession.mvp;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLivePlayFragment_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseLivePlayFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseLivePlayFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseLivePlayFragment<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseLivePlayFragment_MembersInjector<P>(mPresenterProvider);}

  @Override
  public void injectMembers(BaseLivePlayFragment<P> instance) {
    // A new provider call happens on every injection.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

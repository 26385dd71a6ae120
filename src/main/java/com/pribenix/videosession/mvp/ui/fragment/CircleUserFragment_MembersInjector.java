/*
 * Gives CircleUserFragment its presenter. injectMembers takes an already created fragment, gets a
 * presenter from the provider and passes it to BaseFragment's injector, which sets mPresenter.
 * setupFragmentComponent's inject call depends on this step.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleUserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CircleUserFragment_MembersInjector implements MembersInjector<CircleUserFragment> {
  private final Provider<CircleUserPresenter> mPresenterProvider;

  public CircleUserFragment_MembersInjector(Provider<CircleUserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleUserFragment> create(
      Provider<CircleUserPresenter> mPresenterProvider) {
    return new CircleUserFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleUserFragment instance) {
    // The provider is asked each time a fragment is injected, so the scope bound for
    // CircleUserPresenter decides whether instances are shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

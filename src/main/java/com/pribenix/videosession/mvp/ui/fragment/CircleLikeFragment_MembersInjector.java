/*
 * A Dagger members injector for CircleLikeFragment. It keeps a presenter provider, and each
 * injectMembers call takes a CircleLikePresenter from it and stores that presenter in the fragment
 * through BaseFragment_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleLikePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleLikeFragment_MembersInjector implements MembersInjector<CircleLikeFragment> {
  private final Provider<CircleLikePresenter> mPresenterProvider;

  public CircleLikeFragment_MembersInjector(Provider<CircleLikePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleLikeFragment> create(Provider<CircleLikePresenter> mPresenterProvider) {
    return new CircleLikeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleLikeFragment instance) {
    // get() is called once per injection. Whether the fragment receives a shared or a new
    // presenter depends on how the provider is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * A Dagger members injector for CircleMyPostFragment. It keeps a presenter provider and, on every
 * injectMembers call, stores a CircleMyPostPresenter from that provider into the fragment through
 * BaseFragment_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleMyPostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleMyPostFragment_MembersInjector implements MembersInjector<CircleMyPostFragment> {
  private final Provider<CircleMyPostPresenter> mPresenterProvider;

  public CircleMyPostFragment_MembersInjector(
      Provider<CircleMyPostPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleMyPostFragment> create(
      Provider<CircleMyPostPresenter> mPresenterProvider) {
    return new CircleMyPostFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleMyPostFragment instance) {
    // Takes one presenter from the provider per call. Whether that presenter is shared or new
    // depends on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * A Dagger members injector for CircleProductionFragment. It keeps a presenter provider and, on
 * each injectMembers call, places a CircleProductionPresenter from that provider into the fragment
 * through BaseFragment_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleProductionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleProductionFragment_MembersInjector implements MembersInjector<CircleProductionFragment> {
  private final Provider<CircleProductionPresenter> mPresenterProvider;

  public CircleProductionFragment_MembersInjector(
      Provider<CircleProductionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleProductionFragment> create(
      Provider<CircleProductionPresenter> mPresenterProvider) {
    return new CircleProductionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleProductionFragment instance) {
    // One presenter is taken from the provider per call, and the provider's scope decides whether
    // it is shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

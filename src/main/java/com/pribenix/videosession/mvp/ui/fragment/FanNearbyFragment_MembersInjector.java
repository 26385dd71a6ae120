/*
 * Dagger members injector for FanNearbyFragment: injectMembers takes a presenter from the provider
 * and passes it to BaseFragment_MembersInjector.injectMPresenter; create builds this injector from
 * that provider.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.FanNearbyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FanNearbyFragment_MembersInjector implements MembersInjector<FanNearbyFragment> {
  private final Provider<FanNearbyPresenter> mPresenterProvider;

  public FanNearbyFragment_MembersInjector(Provider<FanNearbyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FanNearbyFragment> create(
      Provider<FanNearbyPresenter> mPresenterProvider) {
    return new FanNearbyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FanNearbyFragment instance) {
    // The provider is queried on every injectMembers call.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for the fragment: it keeps a presenter provider, and injectMembers takes
 * a presenter from it and passes it to the base fragment's injector, which assigns it to the
 * fragment's presenter field. The static create method constructs it from a provider.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.FanSquarePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FanSquareFragment_MembersInjector implements MembersInjector<FanSquareFragment> {
  private final Provider<FanSquarePresenter> mPresenterProvider;

  public FanSquareFragment_MembersInjector(Provider<FanSquarePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FanSquareFragment> create(
      Provider<FanSquarePresenter> mPresenterProvider) {
    return new FanSquareFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FanSquareFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

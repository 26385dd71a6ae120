/*
 * Sets the presenter on a StarHallFragment through Dagger's MembersInjector: the constructor or
 * create stores a presenter provider, and injectMembers passes the presenter it gets to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videohall.mvp.presenter.StarHallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarHallFragment_MembersInjector implements MembersInjector<StarHallFragment> {
  private final Provider<StarHallPresenter> mPresenterProvider;

  public StarHallFragment_MembersInjector(Provider<StarHallPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StarHallFragment> create(
      Provider<StarHallPresenter> mPresenterProvider) {
    return new StarHallFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StarHallFragment instance) {
    // The provider is asked for a StarHallPresenter on every injectMembers call, not once at
    // construction.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

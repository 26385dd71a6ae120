/*
 * Sets the presenter on a LargeFragment through Dagger's MembersInjector: the constructor or
 * create stores a presenter provider, and injectMembers passes the presenter it gets to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videohall.mvp.presenter.LargeHallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LargeFragment_MembersInjector implements MembersInjector<LargeFragment> {
  private final Provider<LargeHallPresenter> mPresenterProvider;

  public LargeFragment_MembersInjector(Provider<LargeHallPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LargeFragment> create(
      Provider<LargeHallPresenter> mPresenterProvider) {
    return new LargeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LargeFragment instance) {
    // The provider is asked for a LargeHallPresenter on every injectMembers call, not once at
    // construction.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

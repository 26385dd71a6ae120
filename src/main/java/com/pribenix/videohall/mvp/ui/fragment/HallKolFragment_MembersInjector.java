/*
 * Sets the presenter on a HallKolFragment through Dagger's MembersInjector: the constructor or
 * create stores a presenter provider, and injectMembers passes the presenter it gets to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videohall.mvp.presenter.HallKolPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HallKolFragment_MembersInjector implements MembersInjector<HallKolFragment> {
  private final Provider<HallKolPresenter> mPresenterProvider;

  public HallKolFragment_MembersInjector(Provider<HallKolPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HallKolFragment> create(
      Provider<HallKolPresenter> mPresenterProvider) {
    return new HallKolFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HallKolFragment instance) {
    // The provider is asked for a HallKolPresenter on every injectMembers call, not once at
    // construction.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

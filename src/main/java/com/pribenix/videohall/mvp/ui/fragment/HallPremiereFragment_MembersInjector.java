/*
 * Sets the presenter on a HallPremiereFragment through Dagger's MembersInjector: the constructor
 * or create keeps a presenter provider, and injectMembers hands the presenter it gets to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videohall.mvp.presenter.HallPremierePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HallPremiereFragment_MembersInjector implements MembersInjector<HallPremiereFragment> {
  private final Provider<HallPremierePresenter> mPresenterProvider;

  public HallPremiereFragment_MembersInjector(Provider<HallPremierePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HallPremiereFragment> create(
      Provider<HallPremierePresenter> mPresenterProvider) {
    return new HallPremiereFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HallPremiereFragment instance) {
    // Each injectMembers call asks the provider for a HallPremierePresenter, so the provider is
    // not read when this object is built.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

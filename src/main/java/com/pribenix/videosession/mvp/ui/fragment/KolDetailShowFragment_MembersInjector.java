/*
 * Injects a KolDetailShowFragment by fetching a presenter from the stored provider and passing it,
 * together with the fragment, to the base-fragment injector, which assigns mPresenter.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.KolDetailShowPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KolDetailShowFragment_MembersInjector implements MembersInjector<KolDetailShowFragment> {
  private final Provider<KolDetailShowPresenter> mPresenterProvider;

  public KolDetailShowFragment_MembersInjector(
      Provider<KolDetailShowPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<KolDetailShowFragment> create(
      Provider<KolDetailShowPresenter> mPresenterProvider) {
    // Builds a new injector around the provider; nothing is fetched until injectMembers runs.
    return new KolDetailShowFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(KolDetailShowFragment instance) {
    // A fresh get() on each call, so the presenter's lifetime is decided by the provider, not by
    // this class.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

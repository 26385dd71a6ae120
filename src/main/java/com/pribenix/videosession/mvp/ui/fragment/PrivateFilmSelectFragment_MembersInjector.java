package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PrivateFilmSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter into a PrivateFilmSelectFragment through the shared BaseFragment
 * injection.
 */
public final class PrivateFilmSelectFragment_MembersInjector implements MembersInjector<PrivateFilmSelectFragment> {
  private final Provider<PrivateFilmSelectPresenter> mPresenterProvider;

  public PrivateFilmSelectFragment_MembersInjector(
      Provider<PrivateFilmSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateFilmSelectFragment> create(
      Provider<PrivateFilmSelectPresenter> mPresenterProvider) {
    return new PrivateFilmSelectFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateFilmSelectFragment instance) {
    // The presenter comes from the provider at injection time, and initData later uses it only
    // when it is non-null.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

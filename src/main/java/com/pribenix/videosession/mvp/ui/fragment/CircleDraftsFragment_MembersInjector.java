/*
 * Injects CircleDraftsFragment's presenter. Each injectMembers call takes one
 * CircleDraftsPresenter from the Provider given at construction and hands it, with the fragment,
 * to BaseFragment_MembersInjector.injectMPresenter, which fills the base class's presenter field.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleDraftsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleDraftsFragment_MembersInjector implements MembersInjector<CircleDraftsFragment> {
  private final Provider<CircleDraftsPresenter> mPresenterProvider;

  public CircleDraftsFragment_MembersInjector(Provider<CircleDraftsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleDraftsFragment> create(
      Provider<CircleDraftsPresenter> mPresenterProvider) {
    return new CircleDraftsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleDraftsFragment instance) {
    // Calls get() once for each injection, so what each fragment receives depends on how the
    // provider was bound.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

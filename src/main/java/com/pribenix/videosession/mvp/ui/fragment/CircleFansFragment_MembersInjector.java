/*
 * Injects CircleFansFragment's presenter. Each injectMembers call takes one CircleFansPresenter
 * from the Provider stored at construction and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter, which sets the base fragment's presenter field.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleFansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleFansFragment_MembersInjector implements MembersInjector<CircleFansFragment> {
  private final Provider<CircleFansPresenter> mPresenterProvider;

  public CircleFansFragment_MembersInjector(Provider<CircleFansPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleFansFragment> create(
      Provider<CircleFansPresenter> mPresenterProvider) {
    return new CircleFansFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleFansFragment instance) {
    // Each injection calls get() exactly once on the stored provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

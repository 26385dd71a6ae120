/*
 * Dagger members injector for PrivateBrandSelectFragment: a component builds it with a presenter
 * provider, and each injectMembers call asks that provider for a presenter and stores it in the
 * fragment's mPresenter field through the base fragment's injector helper.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PrivateBrandSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateBrandSelectFragment_MembersInjector implements MembersInjector<PrivateBrandSelectFragment> {
  private final Provider<PrivateBrandSelectPresenter> mPresenterProvider;

  public PrivateBrandSelectFragment_MembersInjector(
      Provider<PrivateBrandSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateBrandSelectFragment> create(
      Provider<PrivateBrandSelectPresenter> mPresenterProvider) {
    return new PrivateBrandSelectFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateBrandSelectFragment instance) {
    // The helper from BaseFragment_MembersInjector is used because mPresenter belongs to
    // BaseFragment, so each fragment's injector only supplies the value.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

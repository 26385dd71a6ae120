/*
 * Supplies a FriendsApplyFragment with its presenter. The provider is kept when the injector is
 * built, and each injectMembers call asks it for a presenter and writes that into the fragment's
 * mPresenter field through the shared base-fragment injector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.FriendsApplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsApplyFragment_MembersInjector implements MembersInjector<FriendsApplyFragment> {
  /**
   * Source of presenters, held for the lifetime of this injector.
   */
  private final Provider<FriendsApplyPresenter> mPresenterProvider;

  public FriendsApplyFragment_MembersInjector(
      Provider<FriendsApplyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FriendsApplyFragment> create(
      Provider<FriendsApplyPresenter> mPresenterProvider) {
    // Static factory that simply wraps the given provider in a new injector.
    return new FriendsApplyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FriendsApplyFragment instance) {
    // Calls get() again on every injection, so each fragment receives whatever instance the
    // provider returns at that moment.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Fills in a CircleFollowsFragment by taking one presenter from the stored provider and passing it
 * to the base fragment's presenter injection. The provider is kept from construction and queried
 * once on each injectMembers call, so each injection gets whatever instance the provider returns
 * at that moment.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleFollowsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CircleFollowsFragment_MembersInjector implements MembersInjector<CircleFollowsFragment> {
  private final Provider<CircleFollowsPresenter> mPresenterProvider;

  public CircleFollowsFragment_MembersInjector(Provider<CircleFollowsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleFollowsFragment> create(
      Provider<CircleFollowsPresenter> mPresenterProvider) {
    return new CircleFollowsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleFollowsFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

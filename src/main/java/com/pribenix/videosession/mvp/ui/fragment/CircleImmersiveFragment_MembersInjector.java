/*
 * Fills in a CircleImmersiveFragment by taking one presenter from the stored provider and passing
 * it to the base fragment's presenter injection. The provider is kept from construction and asked
 * for a presenter once on each injectMembers call, so the fragment receives whatever instance the
 * provider returns at that moment.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleImmersivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CircleImmersiveFragment_MembersInjector implements MembersInjector<CircleImmersiveFragment> {
  private final Provider<CircleImmersivePresenter> mPresenterProvider;

  public CircleImmersiveFragment_MembersInjector(
      Provider<CircleImmersivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleImmersiveFragment> create(
      Provider<CircleImmersivePresenter> mPresenterProvider) {
    return new CircleImmersiveFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleImmersiveFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

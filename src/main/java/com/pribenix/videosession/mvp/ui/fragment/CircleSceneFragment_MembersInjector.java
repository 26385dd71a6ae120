/*
 * Gives CircleSceneFragment its presenter. injectMembers takes an already created fragment, gets a
 * presenter from the provider and passes it to BaseFragment's injector, which sets mPresenter.
 * setupFragmentComponent's inject call depends on this step.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CircleScenePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CircleSceneFragment_MembersInjector implements MembersInjector<CircleSceneFragment> {
  private final Provider<CircleScenePresenter> mPresenterProvider;

  public CircleSceneFragment_MembersInjector(Provider<CircleScenePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CircleSceneFragment> create(
      Provider<CircleScenePresenter> mPresenterProvider) {
    return new CircleSceneFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CircleSceneFragment instance) {
    // The provider is asked each time a fragment is injected, so the scope bound for
    // CircleScenePresenter decides whether instances are shared.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

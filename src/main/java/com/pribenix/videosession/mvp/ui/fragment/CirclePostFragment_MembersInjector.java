/*
 * A Dagger members injector for CirclePostFragment. It keeps a presenter provider, and each
 * injectMembers call stores a CirclePostPresenter from it into the fragment through
 * BaseFragment_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CirclePostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CirclePostFragment_MembersInjector implements MembersInjector<CirclePostFragment> {
  private final Provider<CirclePostPresenter> mPresenterProvider;

  public CirclePostFragment_MembersInjector(
      Provider<CirclePostPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CirclePostFragment> create(
      Provider<CirclePostPresenter> mPresenterProvider) {
    return new CirclePostFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CirclePostFragment instance) {
    // get() runs once per injection. The provider's scope decides whether the presenter is shared
    // or new.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

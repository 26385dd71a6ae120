/*
 * Sets the presenter on a PlayShowFragment through Dagger's MembersInjector: the constructor or
 * create stores a provider, and injectMembers passes the VideoHallPresenter it gets to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videohall.mvp.presenter.VideoHallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayShowFragment_MembersInjector implements MembersInjector<PlayShowFragment> {
  private final Provider<VideoHallPresenter> mPresenterProvider;

  public PlayShowFragment_MembersInjector(Provider<VideoHallPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PlayShowFragment> create(
      Provider<VideoHallPresenter> mPresenterProvider) {
    return new PlayShowFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PlayShowFragment instance) {
    // The provider is read on every injectMembers call rather than once when this injector is
    // built.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

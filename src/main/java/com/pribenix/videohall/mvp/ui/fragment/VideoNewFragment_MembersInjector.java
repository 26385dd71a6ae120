/*
 * Sets the presenter on a VideoNewFragment through Dagger's MembersInjector: the constructor or
 * create stores a provider, and injectMembers passes the VideoHallNewPresenter it gets to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videohall.mvp.presenter.VideoHallNewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoNewFragment_MembersInjector implements MembersInjector<VideoNewFragment> {
  private final Provider<VideoHallNewPresenter> mPresenterProvider;

  public VideoNewFragment_MembersInjector(Provider<VideoHallNewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VideoNewFragment> create(
      Provider<VideoHallNewPresenter> mPresenterProvider) {
    return new VideoNewFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoNewFragment instance) {
    // The provider is asked for a presenter on every injectMembers call, not once when this
    // injector is built.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

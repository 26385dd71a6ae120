/*
 * Dagger member injector for VideoDetail2Activity: injectMembers pulls a VideoDetail2Presenter
 * from the held provider and stores it through BaseActivity_MembersInjector.injectMPresenter. The
 * static create method wraps a provider in a new injector.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.VideoDetail2Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDetail2Activity_MembersInjector implements MembersInjector<VideoDetail2Activity> {
  private final Provider<VideoDetail2Presenter> mPresenterProvider;

  public VideoDetail2Activity_MembersInjector(
      Provider<VideoDetail2Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VideoDetail2Activity> create(
      Provider<VideoDetail2Presenter> mPresenterProvider) {
    return new VideoDetail2Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoDetail2Activity instance) {
    // get() is called on each injection, so the provider's scope decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

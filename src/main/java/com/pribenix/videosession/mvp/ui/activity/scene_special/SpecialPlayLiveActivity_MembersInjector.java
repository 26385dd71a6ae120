/*
 * Dagger members injector for SpecialPlayLiveActivity. On each injectMembers call it takes a
 * LivePresenter from the stored provider and sets it as the activity's mPresenter through
 * BaseActivity_MembersInjector.injectMPresenter. create builds an injector around a given
 * provider.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.LivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialPlayLiveActivity_MembersInjector implements MembersInjector<SpecialPlayLiveActivity> {
  private final Provider<LivePresenter> mPresenterProvider;

  public SpecialPlayLiveActivity_MembersInjector(Provider<LivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpecialPlayLiveActivity> create(
      Provider<LivePresenter> mPresenterProvider) {
    return new SpecialPlayLiveActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialPlayLiveActivity instance) {
    // Calls get() once per injection, so the provider's scope decides presenter sharing.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

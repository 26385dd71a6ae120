/*
 * A Dagger members injector for PrivatePlayLiveActivity. Each injectMembers call asks the provider
 * for a PrivateLivePresenter and sets it as the activity's presenter through the base-activity
 * helper.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_private;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PrivateLivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivatePlayLiveActivity_MembersInjector implements MembersInjector<PrivatePlayLiveActivity> {
  private final Provider<PrivateLivePresenter> mPresenterProvider;

  public PrivatePlayLiveActivity_MembersInjector(Provider<PrivateLivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivatePlayLiveActivity> create(
      Provider<PrivateLivePresenter> mPresenterProvider) {
    return new PrivatePlayLiveActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivatePlayLiveActivity instance) {
    // A presenter is fetched on every injection; whether it is reused depends on how the provider
    // is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Injects a PrivateNewRoomActivity's presenter. create wraps a presenter Provider, and
 * injectMembers takes one presenter from it and gives it to the base-activity injector, which
 * assigns the activity's mPresenter field.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PrivateNewRoomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateNewRoomActivity_MembersInjector implements MembersInjector<PrivateNewRoomActivity> {
  private final Provider<PrivateNewRoomPresenter> mPresenterProvider;

  public PrivateNewRoomActivity_MembersInjector(
      Provider<PrivateNewRoomPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateNewRoomActivity> create(
      Provider<PrivateNewRoomPresenter> mPresenterProvider) {
    return new PrivateNewRoomActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateNewRoomActivity instance) {
    // A fresh get() runs for every injected instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for the room creation screen. It keeps the presenter provider it was
 * created with, and on each injection it writes a freshly fetched presenter into the activity's
 * inherited presenter field.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.RoomCreatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomCreateActivity_MembersInjector
    implements MembersInjector<RoomCreateActivity> {
  private final Provider<RoomCreatePresenter> mPresenterProvider;

  public RoomCreateActivity_MembersInjector(Provider<RoomCreatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RoomCreateActivity> create(
      Provider<RoomCreatePresenter> mPresenterProvider) {
    return new RoomCreateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RoomCreateActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Supplies the room-creation activity's presenter: injectMembers takes one instance from the
 * provider given at construction or through create, and passes it to the shared base-activity
 * helper that sets mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.BrandRoomCreatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandRoomCreateActivity_MembersInjector implements MembersInjector<BrandRoomCreateActivity> {
  private final Provider<BrandRoomCreatePresenter> mPresenterProvider;

  public BrandRoomCreateActivity_MembersInjector(
      Provider<BrandRoomCreatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BrandRoomCreateActivity> create(
      Provider<BrandRoomCreatePresenter> mPresenterProvider) {
    return new BrandRoomCreateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BrandRoomCreateActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

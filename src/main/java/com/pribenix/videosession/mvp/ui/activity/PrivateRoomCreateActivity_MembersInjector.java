/*
 * Dagger members injector for the private-room screen. Each injectMembers call takes a presenter
 * from the provider and writes it into the activity's presenter field through the base activity's
 * injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PrivateRoomCreatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateRoomCreateActivity_MembersInjector implements MembersInjector<PrivateRoomCreateActivity> {
  private final Provider<PrivateRoomCreatePresenter> mPresenterProvider;

  public PrivateRoomCreateActivity_MembersInjector(
      Provider<PrivateRoomCreatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateRoomCreateActivity> create(
      Provider<PrivateRoomCreatePresenter> mPresenterProvider) {
    return new PrivateRoomCreateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateRoomCreateActivity instance) {
    // get() is called on every injection, so whether instances share a presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

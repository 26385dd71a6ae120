/*
 * Supplies a NewPrivateRoomLatelyFragment with its presenter. Each injectMembers call takes one
 * instance from the Provider and stores it as the fragment's mPresenter through
 * BaseFragment_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.NewPrivateRoomFansFriendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NewPrivateRoomLatelyFragment_MembersInjector
    implements MembersInjector<NewPrivateRoomLatelyFragment> {
  private final Provider<NewPrivateRoomFansFriendPresenter> mPresenterProvider;

  public NewPrivateRoomLatelyFragment_MembersInjector(
      Provider<NewPrivateRoomFansFriendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewPrivateRoomLatelyFragment> create(
      Provider<NewPrivateRoomFansFriendPresenter> mPresenterProvider) {
    return new NewPrivateRoomLatelyFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewPrivateRoomLatelyFragment instance) {
    // get() runs once per injection, so whether fragments share a presenter depends on how the
    // provider is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

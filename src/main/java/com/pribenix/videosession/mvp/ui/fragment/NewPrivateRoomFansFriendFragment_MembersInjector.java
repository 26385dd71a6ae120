/*
 * Dagger members injector for NewPrivateRoomFansFriendFragment. It keeps a presenter provider, and
 * when injectMembers runs it takes a presenter from it and sets it on the fragment through the
 * BaseFragment injector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.NewPrivateRoomFansFriendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPrivateRoomFansFriendFragment_MembersInjector
    implements MembersInjector<NewPrivateRoomFansFriendFragment> {
  private final Provider<NewPrivateRoomFansFriendPresenter> mPresenterProvider;

  public NewPrivateRoomFansFriendFragment_MembersInjector(
      Provider<NewPrivateRoomFansFriendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewPrivateRoomFansFriendFragment> create(
      Provider<NewPrivateRoomFansFriendPresenter> mPresenterProvider) {
    return new NewPrivateRoomFansFriendFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewPrivateRoomFansFriendFragment instance) {
    // Each call asks the provider for a presenter, so whether fragments share one depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

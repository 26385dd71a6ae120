/*
 * Dagger members injector that fills the fragment's presenter field. create wraps a presenter
 * provider, and each injectMembers call takes a presenter from that provider.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.NewRoomHistoryMePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewRoomHistoryMeFragment_MembersInjector implements MembersInjector<NewRoomHistoryMeFragment> {
  private final Provider<NewRoomHistoryMePresenter> mPresenterProvider;

  public NewRoomHistoryMeFragment_MembersInjector(
      Provider<NewRoomHistoryMePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewRoomHistoryMeFragment> create(
      Provider<NewRoomHistoryMePresenter> mPresenterProvider) {
    return new NewRoomHistoryMeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewRoomHistoryMeFragment instance) {
    // The base fragment's injector stores the presenter, so the fragment reads it as mPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

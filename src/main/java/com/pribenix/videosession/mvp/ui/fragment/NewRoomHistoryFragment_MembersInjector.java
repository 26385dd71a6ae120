/*
 * Supplies a NewRoomHistoryFragment with its presenter. Each injectMembers call takes one instance
 * from the Provider and stores it as the fragment's mPresenter through
 * BaseFragment_MembersInjector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.NewRoomHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NewRoomHistoryFragment_MembersInjector
    implements MembersInjector<NewRoomHistoryFragment> {
  private final Provider<NewRoomHistoryPresenter> mPresenterProvider;

  public NewRoomHistoryFragment_MembersInjector(
      Provider<NewRoomHistoryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewRoomHistoryFragment> create(
      Provider<NewRoomHistoryPresenter> mPresenterProvider) {
    return new NewRoomHistoryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewRoomHistoryFragment instance) {
    // get() runs once per injection, so whether instances are shared depends on the provider's
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * A Dagger members injector for FriendsApplyDetialFragment. injectMembers takes a presenter from
 * the provider on each call and gives it to the base fragment's injector. create is a static
 * factory around the constructor.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.FriendsApplyDetialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsApplyDetialFragment_MembersInjector implements MembersInjector<FriendsApplyDetialFragment> {
  private final Provider<FriendsApplyDetialPresenter> mPresenterProvider;

  public FriendsApplyDetialFragment_MembersInjector(
      Provider<FriendsApplyDetialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FriendsApplyDetialFragment> create(
      Provider<FriendsApplyDetialPresenter> mPresenterProvider) {
    return new FriendsApplyDetialFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FriendsApplyDetialFragment instance) {
    // This sets the fragment's mPresenter field.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

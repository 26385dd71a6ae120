/*
 * Dagger members injector for NewPrivateRoomFragment. It stores a presenter provider and sets the
 * fragment's presenter from it through the BaseFragment injector whenever injectMembers runs.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.NewPrivateRoomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPrivateRoomFragment_MembersInjector
    implements MembersInjector<NewPrivateRoomFragment> {
  private final Provider<NewPrivateRoomPresenter> mPresenterProvider;

  public NewPrivateRoomFragment_MembersInjector(
      Provider<NewPrivateRoomPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewPrivateRoomFragment> create(
      Provider<NewPrivateRoomPresenter> mPresenterProvider) {
    return new NewPrivateRoomFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewPrivateRoomFragment instance) {
    // A presenter is taken from the provider on every call; sharing depends on the provider's
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

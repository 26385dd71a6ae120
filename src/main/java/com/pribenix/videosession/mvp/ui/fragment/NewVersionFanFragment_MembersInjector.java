/*
 * Dagger members injector that gives NewVersionFanFragment its presenter: create wraps a presenter
 * provider, and injectMembers takes a presenter from it and stores it through the BaseFragment
 * injector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.NewVersionFanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NewVersionFanFragment_MembersInjector implements MembersInjector<NewVersionFanFragment> {
  private final Provider<NewVersionFanPresenter> mPresenterProvider;

  public NewVersionFanFragment_MembersInjector(
      Provider<NewVersionFanPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewVersionFanFragment> create(
      Provider<NewVersionFanPresenter> mPresenterProvider) {
    return new NewVersionFanFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewVersionFanFragment instance) {
    // The provider is asked on every call, so whether each injection gets a new presenter depends
    // on the provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

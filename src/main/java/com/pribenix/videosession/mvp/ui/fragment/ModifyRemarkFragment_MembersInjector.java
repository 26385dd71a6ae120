/*
 * Gives a ModifyRemarkFragment its presenter: the provider captured at construction is asked for
 * an instance on each injectMembers call, and the base-fragment injector stores it in mPresenter.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ModifyRemarkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyRemarkFragment_MembersInjector implements MembersInjector<ModifyRemarkFragment> {
  private final Provider<ModifyRemarkPresenter> mPresenterProvider;

  public ModifyRemarkFragment_MembersInjector(
      Provider<ModifyRemarkPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ModifyRemarkFragment> create(
      Provider<ModifyRemarkPresenter> mPresenterProvider) {
    // Factory that wraps the provider in a new injector.
    return new ModifyRemarkFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ModifyRemarkFragment instance) {
    // Pulls a presenter per call, so injecting twice may yield two instances, depending on the
    // provider's scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

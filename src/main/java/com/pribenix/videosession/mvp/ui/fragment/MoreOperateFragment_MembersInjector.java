/*
 * Injects a MoreOperateFragment by taking a presenter from the stored provider and having the
 * base-fragment injector assign it to mPresenter.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.MoreOperatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreOperateFragment_MembersInjector implements MembersInjector<MoreOperateFragment> {
  private final Provider<MoreOperatePresenter> mPresenterProvider;

  public MoreOperateFragment_MembersInjector(
      Provider<MoreOperatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MoreOperateFragment> create(
      Provider<MoreOperatePresenter> mPresenterProvider) {
    // Creates an injector around the given provider without fetching anything yet.
    return new MoreOperateFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MoreOperateFragment instance) {
    // Calls get() on each injection, so which presenter instance arrives depends on the provider's
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

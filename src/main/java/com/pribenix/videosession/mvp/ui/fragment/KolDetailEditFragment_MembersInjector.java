/*
 * Fills a KolDetailEditFragment's mPresenter field. A provider is stored at construction, and each
 * injectMembers call pulls a presenter from it and hands it to the base-fragment injector for
 * assignment.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.KolDetailEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KolDetailEditFragment_MembersInjector implements MembersInjector<KolDetailEditFragment> {
  private final Provider<KolDetailEditPresenter> mPresenterProvider;

  public KolDetailEditFragment_MembersInjector(
      Provider<KolDetailEditPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<KolDetailEditFragment> create(
      Provider<KolDetailEditPresenter> mPresenterProvider) {
    return new KolDetailEditFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(KolDetailEditFragment instance) {
    // The provider is queried per call rather than once, so repeated injections may get different
    // presenter instances depending on its scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

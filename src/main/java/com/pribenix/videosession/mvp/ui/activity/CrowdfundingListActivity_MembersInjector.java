/*
 * Injects the list screen's presenter: the provider given to create or to the constructor is kept,
 * and each injectMembers call pulls one presenter from it and stores it through the shared
 * BaseActivity injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdfundingListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdfundingListActivity_MembersInjector
    implements MembersInjector<CrowdfundingListActivity> {
  private final Provider<CrowdfundingListPresenter> mPresenterProvider;

  public CrowdfundingListActivity_MembersInjector(
      Provider<CrowdfundingListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdfundingListActivity> create(
      Provider<CrowdfundingListPresenter> mPresenterProvider) {
    return new CrowdfundingListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdfundingListActivity instance) {
    // get() runs on every call, so repeated injection may supply a different instance depending on
    // the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

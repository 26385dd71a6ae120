/*
 * Injects the detail screen's presenter: the provider passed to create or to the constructor is
 * kept, and each injectMembers call takes one presenter from it and stores it through the shared
 * BaseActivity injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CrowdfundingDetialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdfundingDetialActivity_MembersInjector
    implements MembersInjector<CrowdfundingDetialActivity> {
  private final Provider<CrowdfundingDetialPresenter> mPresenterProvider;

  public CrowdfundingDetialActivity_MembersInjector(
      Provider<CrowdfundingDetialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CrowdfundingDetialActivity> create(
      Provider<CrowdfundingDetialPresenter> mPresenterProvider) {
    return new CrowdfundingDetialActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CrowdfundingDetialActivity instance) {
    // A fresh get() happens on every injection, so whether instances are shared depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

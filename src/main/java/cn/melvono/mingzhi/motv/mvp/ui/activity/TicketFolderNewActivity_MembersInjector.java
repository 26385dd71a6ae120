/*
 * Supplies TicketFolderNewActivity with its presenter. Dagger calls injectMembers with the
 * activity, which takes a presenter from the provider and stores it through the base activity's
 * injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.TicketFolderNewPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFolderNewActivity_MembersInjector implements MembersInjector<TicketFolderNewActivity> {
  private final Provider<TicketFolderNewPresenter> mPresenterProvider;

  public TicketFolderNewActivity_MembersInjector(
      Provider<TicketFolderNewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TicketFolderNewActivity> create(
      Provider<TicketFolderNewPresenter> mPresenterProvider) {
    return new TicketFolderNewActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TicketFolderNewActivity instance) {
    // The presenter is fetched from the provider on each call, and the network receiver relies on
    // it being set before initData registers it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

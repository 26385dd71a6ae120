/*
 * Supplies TicketFolderDetailActivity with its presenter. Dagger calls injectMembers with an
 * activity instance, which takes a fresh presenter from the provider and stores it through the
 * base activity's injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.TicketFolderDetailPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFolderDetailActivity_MembersInjector implements MembersInjector<TicketFolderDetailActivity> {
  /**
   * Provider given at construction and read on each injection.
   */
  private final Provider<TicketFolderDetailPresenter> mPresenterProvider;

  public TicketFolderDetailActivity_MembersInjector(
      Provider<TicketFolderDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TicketFolderDetailActivity> create(
      Provider<TicketFolderDetailPresenter> mPresenterProvider) {
    return new TicketFolderDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TicketFolderDetailActivity instance) {
    // A new get() happens on every call, so injecting twice may assign a different presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector that gives a TicketFolderActivity its presenter, taking a value from the
 * provider each time injectMembers runs.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.TicketFolderPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFolderActivity_MembersInjector implements MembersInjector<TicketFolderActivity> {
  private final Provider<TicketFolderPresenter> mPresenterProvider;

  public TicketFolderActivity_MembersInjector(Provider<TicketFolderPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TicketFolderActivity> create(
      Provider<TicketFolderPresenter> mPresenterProvider) {
    return new TicketFolderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TicketFolderActivity instance) {
    // Uses the base activity's injector to assign mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Injects a GiveTicketActivity by taking a presenter from the provider and setting it through the
 * BaseActivity injector. Each injectMembers call asks the provider again, so any scoping of the
 * presenter is left to the provider.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.GiveTicketPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiveTicketActivity_MembersInjector implements MembersInjector<GiveTicketActivity> {
  private final Provider<GiveTicketPresenter> mPresenterProvider;

  public GiveTicketActivity_MembersInjector(Provider<GiveTicketPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GiveTicketActivity> create(
      Provider<GiveTicketPresenter> mPresenterProvider) {
    return new GiveTicketActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GiveTicketActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Gives AcceptTicketActivity its presenter: create wraps a Provider, and each injectMembers call
 * takes one presenter from it and stores it through BaseActivity_MembersInjector.injectMPresenter.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.AcceptTicketPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptTicketActivity_MembersInjector implements MembersInjector<AcceptTicketActivity> {
  private final Provider<AcceptTicketPresenter> mPresenterProvider;

  public AcceptTicketActivity_MembersInjector(Provider<AcceptTicketPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AcceptTicketActivity> create(
      Provider<AcceptTicketPresenter> mPresenterProvider) {
    return new AcceptTicketActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AcceptTicketActivity instance) {
    // The provider is asked at each injection, not once at construction.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Gives AcceptTicketRecordActivity its presenter: create wraps a Provider, and each injectMembers
 * call takes one presenter from it and hands it to BaseActivity_MembersInjector.injectMPresenter,
 * which stores it in the activity.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.AcceptTicketRecordPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptTicketRecordActivity_MembersInjector implements MembersInjector<AcceptTicketRecordActivity> {
  private final Provider<AcceptTicketRecordPresenter> mPresenterProvider;

  public AcceptTicketRecordActivity_MembersInjector(
      Provider<AcceptTicketRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AcceptTicketRecordActivity> create(
      Provider<AcceptTicketRecordPresenter> mPresenterProvider) {
    return new AcceptTicketRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AcceptTicketRecordActivity instance) {
    // get() is called at each injection, so what is stored depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

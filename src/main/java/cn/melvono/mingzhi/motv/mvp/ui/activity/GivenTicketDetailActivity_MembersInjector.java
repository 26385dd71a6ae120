/*
 * Dagger members injector for GivenTicketDetailActivity. It holds a provider of the presenter, and
 * on injectMembers it takes one presenter from that provider and assigns it through
 * BaseActivity_MembersInjector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.GivenTicketDetailPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GivenTicketDetailActivity_MembersInjector implements MembersInjector<GivenTicketDetailActivity> {
  private final Provider<GivenTicketDetailPresenter> mPresenterProvider;

  public GivenTicketDetailActivity_MembersInjector(Provider<GivenTicketDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GivenTicketDetailActivity> create(Provider<GivenTicketDetailPresenter> mPresenterProvider) {
    return new GivenTicketDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GivenTicketDetailActivity instance) {
    // Each call asks the provider again, so whether the same presenter is reused depends on the
    // provider's binding.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

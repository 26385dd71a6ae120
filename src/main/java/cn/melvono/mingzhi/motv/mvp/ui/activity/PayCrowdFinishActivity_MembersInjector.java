/*
 * Provides PayCrowdFinishActivity with a PayMachinePresenter. injectMembers takes one presenter
 * from the provider and passes it to the base activity's injector, which stores it in the
 * activity. create is a static factory that does the same as the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.PayMachinePresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCrowdFinishActivity_MembersInjector implements MembersInjector<PayCrowdFinishActivity> {
  private final Provider<PayMachinePresenter> mPresenterProvider;

  public PayCrowdFinishActivity_MembersInjector(Provider<PayMachinePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayCrowdFinishActivity> create(
      Provider<PayMachinePresenter> mPresenterProvider) {
    return new PayCrowdFinishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayCrowdFinishActivity instance) {
    // Calls get on each injection, so whether activities share one presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Provides PayCompleteActivity with its presenter. injectMembers takes one presenter from the
 * provider and passes it to the base activity's injector, which stores it in the activity. create
 * is a static factory that does the same as the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.PayCompletePresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCompleteActivity_MembersInjector implements MembersInjector<PayCompleteActivity> {
  private final Provider<PayCompletePresenter> mPresenterProvider;

  public PayCompleteActivity_MembersInjector(Provider<PayCompletePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayCompleteActivity> create(
      Provider<PayCompletePresenter> mPresenterProvider) {
    return new PayCompleteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayCompleteActivity instance) {
    // Calls get on each injection, so whether activities share one presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Injects MyCouponsActivity's presenter. create wraps a presenter provider, and each injectMembers
 * call asks that provider for a presenter and passes it to the base activity's injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.MyCouponsPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCouponsActivity_MembersInjector implements MembersInjector<MyCouponsActivity> {
  private final Provider<MyCouponsPresenter> mPresenterProvider;

  public MyCouponsActivity_MembersInjector(Provider<MyCouponsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyCouponsActivity> create(
      Provider<MyCouponsPresenter> mPresenterProvider) {
    return new MyCouponsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyCouponsActivity instance) {
    // Calls the provider on every injection, so the activity holds whatever instance the provider
    // returns at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

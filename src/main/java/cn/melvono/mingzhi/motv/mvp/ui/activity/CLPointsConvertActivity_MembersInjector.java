/*
 * Puts the presenter into CLPointsConvertActivity. create wraps a Provider, and each injectMembers
 * call takes one presenter from it and stores it through the base activity's injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.CLPointsConvertPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CLPointsConvertActivity_MembersInjector implements MembersInjector<CLPointsConvertActivity> {
  private final Provider<CLPointsConvertPresenter> mPresenterProvider;

  public CLPointsConvertActivity_MembersInjector(
      Provider<CLPointsConvertPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CLPointsConvertActivity> create(
      Provider<CLPointsConvertPresenter> mPresenterProvider) {
    return new CLPointsConvertActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CLPointsConvertActivity instance) {
    // A fresh get() is made on every call, so whether activities share one presenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for AvailableCouponFilmsActivity: it stores the presenter provider it
 * was created with and, whenever injectMembers runs, takes a presenter from it and hands it to the
 * base-activity injector to set on the instance.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.AvailableCouponFilmsPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableCouponFilmsActivity_MembersInjector implements MembersInjector<AvailableCouponFilmsActivity> {
  private final Provider<AvailableCouponFilmsPresenter> mPresenterProvider;

  public AvailableCouponFilmsActivity_MembersInjector(
      Provider<AvailableCouponFilmsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AvailableCouponFilmsActivity> create(
      Provider<AvailableCouponFilmsPresenter> mPresenterProvider) {
    return new AvailableCouponFilmsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AvailableCouponFilmsActivity instance) {
    // The instance must already exist; only the presenter field is set here, through the base
    // class's static injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

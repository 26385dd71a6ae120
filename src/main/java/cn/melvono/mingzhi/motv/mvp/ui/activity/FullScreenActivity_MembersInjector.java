/*
 * Injects a FullScreenActivity's presenter: each injectMembers call takes one presenter from the
 * provider and stores it as mPresenter through the base activity's injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.FullScreenPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenActivity_MembersInjector implements MembersInjector<FullScreenActivity> {
  private final Provider<FullScreenPresenter> mPresenterProvider;

  public FullScreenActivity_MembersInjector(Provider<FullScreenPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FullScreenActivity> create(
      Provider<FullScreenPresenter> mPresenterProvider) {
    return new FullScreenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FullScreenActivity instance) {
    // get is called once per injection, so whether instances are shared depends on how the
    // provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}

/*
 * Injects MyPointsActivity's presenter. create wraps the provider, and injectMembers asks it for a
 * presenter and passes it to the base activity's injector, which assigns the mPresenter field.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.MyPointsPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPointsActivity_MembersInjector implements MembersInjector<MyPointsActivity> {
  private final Provider<MyPointsPresenter> mPresenterProvider;

  public MyPointsActivity_MembersInjector(Provider<MyPointsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyPointsActivity> create(
      Provider<MyPointsPresenter> mPresenterProvider) {
    return new MyPointsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyPointsActivity instance) {
    // Asks the provider on each injection, so the activity gets whichever instance the provider
    // supplies at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

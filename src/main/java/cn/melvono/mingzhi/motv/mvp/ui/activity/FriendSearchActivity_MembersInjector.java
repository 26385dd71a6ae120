/*
 * Injects a FriendSearchActivity's presenter: each injectMembers call takes one presenter from the
 * provider and stores it as mPresenter through the base activity's injector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.FriendSearchPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendSearchActivity_MembersInjector implements MembersInjector<FriendSearchActivity> {
  private final Provider<FriendSearchPresenter> mPresenterProvider;

  public FriendSearchActivity_MembersInjector(Provider<FriendSearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FriendSearchActivity> create(
      Provider<FriendSearchPresenter> mPresenterProvider) {
    return new FriendSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FriendSearchActivity instance) {
    // get is called once per injection, so whether instances are shared depends on how the
    // provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}

/*
 * Dagger members injector for the friend list activity. It stores a presenter provider and, on
 * each injection, obtains a presenter and passes it to the base activity's injector to set
 * mPresenter.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.UserFriendPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserFriendActivity_MembersInjector implements MembersInjector<UserFriendActivity> {
  private final Provider<UserFriendPresenter> mPresenterProvider;

  public UserFriendActivity_MembersInjector(Provider<UserFriendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserFriendActivity> create(
      Provider<UserFriendPresenter> mPresenterProvider) {
    return new UserFriendActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserFriendActivity instance) {
    // The provider is asked again on every call, so whether the same presenter is reused depends
    // on its scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for UserOtherCouponsFragment: create wraps a presenter Provider, and
 * injectMembers places one presenter from it into the fragment's mPresenter field via
 * BaseFragment_MembersInjector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import cn.melvono.mingzhi.motv.mvp.presenter.UserOtherCouponsPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("nullness:initialization.field.uninitialized")
public final class UserOtherCouponsFragment_MembersInjector implements MembersInjector<UserOtherCouponsFragment> {
  private final Provider<UserOtherCouponsPresenter> mPresenterProvider;

  public UserOtherCouponsFragment_MembersInjector(
      Provider<UserOtherCouponsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserOtherCouponsFragment> create(
      Provider<UserOtherCouponsPresenter> mPresenterProvider) {
    return new UserOtherCouponsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserOtherCouponsFragment instance) {
    // Calls the provider once per injection. The fragment's initData and gesture callbacks then
    // use this presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

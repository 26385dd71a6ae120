/*
 * Dagger members injector for UserCouponsFragment: create wraps a presenter Provider, and
 * injectMembers takes a presenter from it and sets it as the fragment's mPresenter through
 * BaseFragment_MembersInjector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import cn.melvono.mingzhi.motv.mvp.presenter.UserConponsPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("nullness:initialization.field.uninitialized")
public final class UserCouponsFragment_MembersInjector implements MembersInjector<UserCouponsFragment> {
  private final Provider<UserConponsPresenter> mPresenterProvider;

  public UserCouponsFragment_MembersInjector(Provider<UserConponsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserCouponsFragment> create(
      Provider<UserConponsPresenter> mPresenterProvider) {
    return new UserCouponsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserCouponsFragment instance) {
    // A new get call runs on each injection, so the provider's scope decides whether the fragment
    // gets a shared or a fresh presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for AddFriendActivity: it keeps a presenter provider and, on each
 * injectMembers call, asks the provider for a presenter and passes it to the base-activity
 * injector, which assigns it.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.AddFriendPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendActivity_MembersInjector implements MembersInjector<AddFriendActivity> {
  private final Provider<AddFriendPresenter> mPresenterProvider;

  public AddFriendActivity_MembersInjector(Provider<AddFriendPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddFriendActivity> create(
      Provider<AddFriendPresenter> mPresenterProvider) {
    return new AddFriendActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddFriendActivity instance) {
    // A provider is consulted on every call; whether it returns a new presenter or a shared one
    // depends on how the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.BindManagePresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for BindManageActivity. It sets the inherited mPresenter field from the
 * provider.
 */
public final class BindManageActivity_MembersInjector implements MembersInjector<BindManageActivity> {
  private final Provider<BindManagePresenter> mPresenterProvider;

  public BindManageActivity_MembersInjector(Provider<BindManagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindManageActivity> create(
      Provider<BindManagePresenter> mPresenterProvider) {
    return new BindManageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindManageActivity instance) {
    // The provider is queried on each injection, and its scope decides if the instance is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for the privacy screen. create wraps the constructor, and injectMembers
 * takes a presenter from the stored provider and assigns it to the activity's mPresenter through
 * BaseActivity_MembersInjector.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import cn.melvono.mingzhi.motv.mvp.presenter.PrivacySettingPresenter;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacySettingActivity_MembersInjector implements MembersInjector<PrivacySettingActivity> {
  private final Provider<PrivacySettingPresenter> mPresenterProvider;

  public PrivacySettingActivity_MembersInjector(
      Provider<PrivacySettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivacySettingActivity> create(
      Provider<PrivacySettingPresenter> mPresenterProvider) {
    return new PrivacySettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivacySettingActivity instance) {
    // Each injection asks the provider again rather than caching a presenter here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

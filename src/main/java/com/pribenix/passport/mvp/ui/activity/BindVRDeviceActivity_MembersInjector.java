/*
 * A Dagger members injector for the VR binding screen. Each injectMembers call gets a presenter
 * from the provider and has the BaseActivity injector store it as the activity's mPresenter.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.BindVRDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindVRDeviceActivity_MembersInjector implements MembersInjector<BindVRDeviceActivity> {
  private final Provider<BindVRDevicePresenter> mPresenterProvider;

  public BindVRDeviceActivity_MembersInjector(Provider<BindVRDevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindVRDeviceActivity> create(
      Provider<BindVRDevicePresenter> mPresenterProvider) {
    return new BindVRDeviceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindVRDeviceActivity instance) {
    // The provider is asked each time an activity is injected, so it decides whether instances are
    // reused.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * A Dagger members injector for SpecialAfterActivity. Each injectMembers call gets a
 * SpecialPresenter from the provider and sets it on the activity through the base-activity
 * injector helper.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.SpecialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialAfterActivity_MembersInjector implements MembersInjector<SpecialAfterActivity> {
  private final Provider<SpecialPresenter> mPresenterProvider;

  public SpecialAfterActivity_MembersInjector(Provider<SpecialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpecialAfterActivity> create(
      Provider<SpecialPresenter> mPresenterProvider) {
    return new SpecialAfterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialAfterActivity instance) {
    // get() runs once for each injection, and the provider's scope decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

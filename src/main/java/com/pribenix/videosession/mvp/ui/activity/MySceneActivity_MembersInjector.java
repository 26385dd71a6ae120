/*
 * Injects the Dagger-provided MyScenePresenter into MySceneActivity through the base activity's
 * presenter injector. It holds only the provider and asks it for a presenter on each injectMembers
 * call.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.MyScenePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySceneActivity_MembersInjector implements MembersInjector<MySceneActivity> {
  private final Provider<MyScenePresenter> mPresenterProvider;

  public MySceneActivity_MembersInjector(Provider<MyScenePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MySceneActivity> create(
      Provider<MyScenePresenter> mPresenterProvider) {
    return new MySceneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MySceneActivity instance) {
    // The presenter field belongs to BaseActivity, so the base class's injector sets it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

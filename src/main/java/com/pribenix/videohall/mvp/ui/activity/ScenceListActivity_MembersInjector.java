/*
 * Sets the presenter on a ScenceListActivity. create wraps a presenter provider, and each
 * injectMembers call takes one presenter from that provider and stores it as the activity's
 * mPresenter through the base activity's injector.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videohall.mvp.presenter.ScenceListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScenceListActivity_MembersInjector implements MembersInjector<ScenceListActivity> {
  private final Provider<ScenceListPresenter> mPresenterProvider;

  public ScenceListActivity_MembersInjector(Provider<ScenceListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ScenceListActivity> create(
      Provider<ScenceListPresenter> mPresenterProvider) {
    return new ScenceListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ScenceListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

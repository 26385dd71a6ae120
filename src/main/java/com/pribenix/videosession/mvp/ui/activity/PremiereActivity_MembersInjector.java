/*
 * Injects a PremiereActivity's presenter: the Provider captured by create is asked for one
 * presenter per injectMembers call, and the base-activity injector stores it in mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PremierePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereActivity_MembersInjector implements MembersInjector<PremiereActivity> {
  private final Provider<PremierePresenter> mPresenterProvider;

  public PremiereActivity_MembersInjector(Provider<PremierePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PremiereActivity> create(
      Provider<PremierePresenter> mPresenterProvider) {
    return new PremiereActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PremiereActivity instance) {
    // Every injection calls get() again rather than reusing an earlier presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

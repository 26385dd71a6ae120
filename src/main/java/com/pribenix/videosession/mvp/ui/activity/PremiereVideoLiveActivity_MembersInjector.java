/*
 * Injects a PremiereVideoLiveActivity's presenter. create captures a presenter Provider, and each
 * injectMembers call takes one presenter from it and passes it to the base-activity injector,
 * which assigns mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PremiereVideoLivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereVideoLiveActivity_MembersInjector implements MembersInjector<PremiereVideoLiveActivity> {
  private final Provider<PremiereVideoLivePresenter> mPresenterProvider;

  public PremiereVideoLiveActivity_MembersInjector(
      Provider<PremiereVideoLivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PremiereVideoLiveActivity> create(
      Provider<PremiereVideoLivePresenter> mPresenterProvider) {
    return new PremiereVideoLiveActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PremiereVideoLiveActivity instance) {
    // get() runs per injection, so presenter sharing follows the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

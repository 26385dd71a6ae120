/*
 * Supplies InMovieTakeResultActivity's presenter from a Provider when the Dagger component injects
 * the activity.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.InMovieTakeResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InMovieTakeResultActivity_MembersInjector implements MembersInjector<InMovieTakeResultActivity> {
  private final Provider<InMovieTakeResultPresenter> mPresenterProvider;

  public InMovieTakeResultActivity_MembersInjector(
      Provider<InMovieTakeResultPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InMovieTakeResultActivity> create(
      Provider<InMovieTakeResultPresenter> mPresenterProvider) {
    return new InMovieTakeResultActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InMovieTakeResultActivity instance) {
    // Each injection takes one presenter from the provider and stores it through BaseActivity's
    // injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

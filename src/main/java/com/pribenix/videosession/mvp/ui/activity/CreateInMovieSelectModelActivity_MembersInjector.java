/*
 * A Dagger members injector for the activity: injectMembers takes a presenter from the provider
 * and stores it through the base activity's injector into mPresenter, which
 * setupActivityComponent's inject call relies on.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.CreateInMovieSelectModelPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateInMovieSelectModelActivity_MembersInjector implements MembersInjector<CreateInMovieSelectModelActivity> {
  private final Provider<CreateInMovieSelectModelPresenter> mPresenterProvider;

  public CreateInMovieSelectModelActivity_MembersInjector(
      Provider<CreateInMovieSelectModelPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CreateInMovieSelectModelActivity> create(
      Provider<CreateInMovieSelectModelPresenter> mPresenterProvider) {
    return new CreateInMovieSelectModelActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CreateInMovieSelectModelActivity instance) {
    // Calls get() on each injection; whether that yields a new presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

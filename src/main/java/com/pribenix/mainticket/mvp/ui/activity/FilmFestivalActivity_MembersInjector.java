/*
 * Injects the presenter into FilmFestivalActivity. create wraps a presenter Provider, and each
 * injectMembers call takes a value from that provider with get() and passes it to the BaseActivity
 * injector, which sets the activity's presenter field.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.FilmFestivalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilmFestivalActivity_MembersInjector implements MembersInjector<FilmFestivalActivity> {
  private final Provider<FilmFestivalPresenter> mPresenterProvider;

  public FilmFestivalActivity_MembersInjector(Provider<FilmFestivalPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FilmFestivalActivity> create(
      Provider<FilmFestivalPresenter> mPresenterProvider) {
    return new FilmFestivalActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FilmFestivalActivity instance) {
    // Runs during component injection, so the presenter is set before the activity's later setup
    // code calls it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

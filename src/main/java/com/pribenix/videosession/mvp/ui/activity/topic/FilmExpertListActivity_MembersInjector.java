/*
 * Dagger members injector that sets the film expert list activity's presenter from a provider;
 * create wraps a provider in a new injector.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.FilmExpertListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilmExpertListActivity_MembersInjector implements MembersInjector<FilmExpertListActivity> {
  private final Provider<FilmExpertListPresenter> mPresenterProvider;

  public FilmExpertListActivity_MembersInjector(Provider<FilmExpertListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FilmExpertListActivity> create(
      Provider<FilmExpertListPresenter> mPresenterProvider) {
    return new FilmExpertListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FilmExpertListActivity instance) {
    // Each injection asks the provider for a presenter and stores it through the base activity's
    // injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Gives a PersonGuideNextActivity its presenter through Dagger. The constructor or the static
 * create factory stores a presenter provider, and injectMembers takes a presenter from it and
 * passes it to the shared base-activity injector, which sets the activity's mPresenter.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.PersonGuideNextPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PersonGuideNextActivity_MembersInjector implements MembersInjector<PersonGuideNextActivity> {
  private final Provider<PersonGuideNextPresenter> mPresenterProvider;

  public PersonGuideNextActivity_MembersInjector(
      Provider<PersonGuideNextPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PersonGuideNextActivity> create(
      Provider<PersonGuideNextPresenter> mPresenterProvider) {
    return new PersonGuideNextActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonGuideNextActivity instance) {
    // get() runs on every injection, so whether activities share one presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Gives a PersonGuideFinishActivity its presenter through Dagger. The constructor or the static
 * create factory stores a presenter provider, and injectMembers takes a presenter from it and
 * passes it to the shared base-activity injector, which sets the activity's mPresenter.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.PersonGuideFinishPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PersonGuideFinishActivity_MembersInjector implements MembersInjector<PersonGuideFinishActivity> {
  private final Provider<PersonGuideFinishPresenter> mPresenterProvider;

  public PersonGuideFinishActivity_MembersInjector(
      Provider<PersonGuideFinishPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PersonGuideFinishActivity> create(
      Provider<PersonGuideFinishPresenter> mPresenterProvider) {
    return new PersonGuideFinishActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonGuideFinishActivity instance) {
    // get() is called on every injection, so whether activities share one presenter depends on how
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

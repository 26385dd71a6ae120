/*
 * Dagger members injector for PersonGuideActivity. On each injectMembers call it takes a presenter
 * from the provider and assigns it through BaseActivity_MembersInjector.injectMPresenter, which
 * fills the mPresenter the activity uses.
 */
package com.pribenix.passport.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.passport.mvp.presenter.PersonGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonGuideActivity_MembersInjector implements MembersInjector<PersonGuideActivity> {
  private final Provider<PersonGuidePresenter> mPresenterProvider;

  public PersonGuideActivity_MembersInjector(Provider<PersonGuidePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PersonGuideActivity> create(
      Provider<PersonGuidePresenter> mPresenterProvider) {
    return new PersonGuideActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonGuideActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

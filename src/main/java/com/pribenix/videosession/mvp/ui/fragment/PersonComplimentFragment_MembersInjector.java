/*
 * Dagger members injector that supplies a PersonComplimentFragment's presenter: it holds a
 * provider, and each injectMembers call takes a presenter from it and stores it through the base
 * fragment's injector.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.pribenix.videosession.mvp.presenter.PersonComplimentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonComplimentFragment_MembersInjector implements MembersInjector<PersonComplimentFragment> {
  private final Provider<PersonComplimentPresenter> mPresenterProvider;

  public PersonComplimentFragment_MembersInjector(
      Provider<PersonComplimentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PersonComplimentFragment> create(
      Provider<PersonComplimentPresenter> mPresenterProvider) {
    return new PersonComplimentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonComplimentFragment instance) {
    // get() is called once per injection; whether the presenter is new or shared depends on the
    // provider's binding.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

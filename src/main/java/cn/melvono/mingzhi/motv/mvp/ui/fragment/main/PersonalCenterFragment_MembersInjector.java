/*
 * Supplies a PersonalCenterFragment with its presenter. Each injectMembers call takes a
 * PersonalCenterPresenter from the Provider and assigns it through BaseFragment's injector, the
 * same route MainPlayFragment_MembersInjector takes.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment.main;

import cn.melvono.mingzhi.motv.mvp.presenter.PersonalCenterPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalCenterFragment_MembersInjector implements MembersInjector<PersonalCenterFragment> {
  private final Provider<PersonalCenterPresenter> mPresenterProvider;

  public PersonalCenterFragment_MembersInjector(Provider<PersonalCenterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PersonalCenterFragment> create(
      Provider<PersonalCenterPresenter> mPresenterProvider) {
    return new PersonalCenterFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonalCenterFragment instance) {
    // get() is called on every injection, so injecting the same fragment twice replaces its
    // presenter with whatever the provider hands out next.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

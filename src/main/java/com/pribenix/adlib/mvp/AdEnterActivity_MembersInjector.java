/*
 * Injector that fills AdEnterActivity's presenter field from a Provider each time members are
 * injected.
 */
package com.pribenix.adlib.mvp;

import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdEnterActivity_MembersInjector implements MembersInjector<AdEnterActivity> {
  private final Provider<AdEnterPresenter> mPresenterProvider;

  public AdEnterActivity_MembersInjector(Provider<AdEnterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that only wraps the given provider.
   */
  public static MembersInjector<AdEnterActivity> create(
      Provider<AdEnterPresenter> mPresenterProvider) {
    return new AdEnterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AdEnterActivity instance) {
    // Asks the provider for a presenter on each injection and hands it to the base activity
    // injector, which sets mPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

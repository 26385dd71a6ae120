/*
 * Injects the presenter into a StarAndKolListActivity: create wraps the given provider, and
 * injectMembers takes a presenter from it and stores it in the activity through the base
 * activity's presenter setter.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videohall.mvp.presenter.StarAndKolListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarAndKolListActivity_MembersInjector implements MembersInjector<StarAndKolListActivity> {
  private final Provider<StarAndKolListPresenter> mPresenterProvider;

  public StarAndKolListActivity_MembersInjector(Provider<StarAndKolListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StarAndKolListActivity> create(
      Provider<StarAndKolListPresenter> mPresenterProvider) {
    return new StarAndKolListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StarAndKolListActivity instance) {
    // A new get call runs on every injection, so the provider decides whether presenter instances
    // are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

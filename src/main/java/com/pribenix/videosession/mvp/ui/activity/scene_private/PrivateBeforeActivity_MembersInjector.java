/*
 * A Dagger members injector for PrivateBeforeActivity. Each injectMembers call takes a presenter
 * from the provider and stores it in the activity through the base-activity injector helper.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_private;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.Premiere1V1Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateBeforeActivity_MembersInjector implements MembersInjector<PrivateBeforeActivity> {
  private final Provider<Premiere1V1Presenter> mPresenterProvider;

  public PrivateBeforeActivity_MembersInjector(Provider<Premiere1V1Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateBeforeActivity> create(
      Provider<Premiere1V1Presenter> mPresenterProvider) {
    return new PrivateBeforeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateBeforeActivity instance) {
    // get() is called on each injection, so the provider's scope decides whether the presenter
    // instance is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

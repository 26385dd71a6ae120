/*
 * Dagger members injector for SpecialBeforeActivity. Each injectMembers call takes one
 * SpecialPresenter from the provider given at construction. It passes that presenter to
 * BaseActivity_MembersInjector.injectMPresenter, which sets it as the activity's mPresenter;
 * create is a static factory equal to the constructor.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.SpecialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialBeforeActivity_MembersInjector implements MembersInjector<SpecialBeforeActivity> {
  private final Provider<SpecialPresenter> mPresenterProvider;

  public SpecialBeforeActivity_MembersInjector(Provider<SpecialPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpecialBeforeActivity> create(
      Provider<SpecialPresenter> mPresenterProvider) {
    return new SpecialBeforeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialBeforeActivity instance) {
    // Calls get() once per injection, so the provider decides whether activities share a
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

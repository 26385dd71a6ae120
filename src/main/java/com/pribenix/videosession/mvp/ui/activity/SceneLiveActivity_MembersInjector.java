/*
 * Dagger members injector for SceneLiveActivity subclasses with any presenter type. It holds a
 * presenter provider, and on each injectMembers call it takes a presenter from the provider and
 * stores it in the activity's mPresenter through the BaseActivity injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneLiveActivity_MembersInjector<P extends BasePresenter>
    implements MembersInjector<SceneLiveActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public SceneLiveActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<SceneLiveActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new SceneLiveActivity_MembersInjector<>(mPresenterProvider);


  }

  @Override
  public void injectMembers(SceneLiveActivity<P> instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for BaseLivePlayActivity, generic over the presenter type. It holds a
 * presenter Provider, and create is a static factory for it. Each injectMembers call takes a
 * presenter from the provider and sets it on the activity through the base activity's injector.
 */
package com.pribenix.videosession.mvp;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLivePlayActivity_MembersInjector<P extends BasePresenter>
        implements MembersInjector<BaseLivePlayActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseLivePlayActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseLivePlayActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseLivePlayActivity_MembersInjector<>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseLivePlayActivity<P> instance) {
    // get() is called on every injection; whether that returns a new presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

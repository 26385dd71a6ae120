/*
 * Dagger members injector that fills the immersive topic list activity's presenter from a
 * provider, with create as a static factory for the injector.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ImmersiveTopicListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImmersiveTopicListActivity_MembersInjector implements MembersInjector<ImmersiveTopicListActivity> {
  private final Provider<ImmersiveTopicListPresenter> mPresenterProvider;

  public ImmersiveTopicListActivity_MembersInjector(
      Provider<ImmersiveTopicListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ImmersiveTopicListActivity> create(
      Provider<ImmersiveTopicListPresenter> mPresenterProvider) {
    return new ImmersiveTopicListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ImmersiveTopicListActivity instance) {
    // Each injection asks the provider for a presenter and stores it through the base activity's
    // injector, so whether instances are shared depends on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

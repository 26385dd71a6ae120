/*
 * Dagger members injector for TopicHomeActivity. injectMembers takes a TopicHomePresenter from the
 * provider given at construction and passes it to BaseActivity_MembersInjector, which sets the
 * activity's mPresenter field. The provider is queried once per injection.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.TopicHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicHomeActivity_MembersInjector implements MembersInjector<TopicHomeActivity> {
  private final Provider<TopicHomePresenter> mPresenterProvider;

  public TopicHomeActivity_MembersInjector(Provider<TopicHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TopicHomeActivity> create(
      Provider<TopicHomePresenter> mPresenterProvider) {
    return new TopicHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TopicHomeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

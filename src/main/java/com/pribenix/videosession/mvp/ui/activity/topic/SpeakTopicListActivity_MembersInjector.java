/*
 * A Dagger members injector for the speak list screen. It keeps one presenter Provider, set
 * through the constructor or create, and on each injectMembers call it hands that provider's
 * presenter to the base activity injector, which stores it in the activity.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.SpeakTopicListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakTopicListActivity_MembersInjector
    implements MembersInjector<SpeakTopicListActivity> {
  private final Provider<SpeakTopicListPresenter> mPresenterProvider;

  public SpeakTopicListActivity_MembersInjector(
      Provider<SpeakTopicListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpeakTopicListActivity> create(
      Provider<SpeakTopicListPresenter> mPresenterProvider) {
    return new SpeakTopicListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpeakTopicListActivity instance) {
    // A provider lookup happens on every injection; the binding decides whether the presenter is
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

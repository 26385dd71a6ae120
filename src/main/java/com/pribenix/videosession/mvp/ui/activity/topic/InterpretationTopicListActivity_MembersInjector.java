/*
 * A Dagger members injector that fills the activity's presenter field. create wraps a presenter
 * Provider. Each injectMembers call then asks that provider for a presenter and passes it to the
 * base activity injector, which assigns it to the activity.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.InterpretationTopicListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterpretationTopicListActivity_MembersInjector
    implements MembersInjector<InterpretationTopicListActivity> {
  private final Provider<InterpretationTopicListPresenter> mPresenterProvider;

  public InterpretationTopicListActivity_MembersInjector(
      Provider<InterpretationTopicListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InterpretationTopicListActivity> create(
      Provider<InterpretationTopicListPresenter> mPresenterProvider) {
    return new InterpretationTopicListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InterpretationTopicListActivity instance) {
    // get runs once per injection; whether that yields a new or a shared presenter depends on how
    // the provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

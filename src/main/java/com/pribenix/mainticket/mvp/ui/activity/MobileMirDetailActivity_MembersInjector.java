/*
 * Injects the presenter into MobileMirDetailActivity. create wraps a presenter Provider, and each
 * injectMembers call takes a value with get() and passes it to the BaseActivity injector, which
 * sets the activity's presenter field.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.mainticket.mvp.presenter.MobileMirDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileMirDetailActivity_MembersInjector implements MembersInjector<MobileMirDetailActivity> {
  private final Provider<MobileMirDetailPresenter> mPresenterProvider;

  public MobileMirDetailActivity_MembersInjector(
      Provider<MobileMirDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MobileMirDetailActivity> create(
      Provider<MobileMirDetailPresenter> mPresenterProvider) {
    return new MobileMirDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MobileMirDetailActivity instance) {
    // Runs during component injection, so mPresenter is set before initData calls getInfo and
    // before the retry button can call it again.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

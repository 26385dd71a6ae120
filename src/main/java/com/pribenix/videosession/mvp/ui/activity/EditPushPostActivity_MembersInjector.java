/*
 * Dagger member injector for the post editor: injectMembers takes a presenter from the provider
 * and stores it through BaseActivity's injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.EditPushPostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditPushPostActivity_MembersInjector implements MembersInjector<EditPushPostActivity> {
  private final Provider<EditPushPostPresenter> mPresenterProvider;

  public EditPushPostActivity_MembersInjector(Provider<EditPushPostPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditPushPostActivity> create(
      Provider<EditPushPostPresenter> mPresenterProvider) {
    return new EditPushPostActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditPushPostActivity instance) {
    // Calls get() on each injection; whether that gives a new presenter depends on the provider's
    // scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

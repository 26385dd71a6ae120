/*
 * Dagger member injector that puts the presenter from its provider into the activity's base-class
 * presenter field.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.EditReleasePostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditReleasePostActivity_MembersInjector implements MembersInjector<EditReleasePostActivity> {
  private final Provider<EditReleasePostPresenter> mPresenterProvider;

  public EditReleasePostActivity_MembersInjector(Provider<EditReleasePostPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditReleasePostActivity> create(
      Provider<EditReleasePostPresenter> mPresenterProvider) {
    return new EditReleasePostActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditReleasePostActivity instance) {
    // A new provider.get() call happens on each injection, so each activity gets the presenter the
    // provider returns at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

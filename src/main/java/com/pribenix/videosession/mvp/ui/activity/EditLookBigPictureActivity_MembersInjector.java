/*
 * Dagger members injector for the preview activity: it holds a presenter Provider and, in
 * injectMembers, takes a presenter from it and passes it to BaseActivity's injector, which assigns
 * the activity's mPresenter.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.EditLookBigPicturePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLookBigPictureActivity_MembersInjector implements MembersInjector<EditLookBigPictureActivity> {
  private final Provider<EditLookBigPicturePresenter> mPresenterProvider;

  public EditLookBigPictureActivity_MembersInjector(
      Provider<EditLookBigPicturePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditLookBigPictureActivity> create(
      Provider<EditLookBigPicturePresenter> mPresenterProvider) {
    return new EditLookBigPictureActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditLookBigPictureActivity instance) {
    // get() runs on every injection, so the provider's binding scope decides whether presenter
    // instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

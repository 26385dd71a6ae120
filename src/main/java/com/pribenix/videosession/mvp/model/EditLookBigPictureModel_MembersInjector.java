/*
 * Sets the Gson and Application fields of an EditLookBigPictureModel that has already been
 * constructed. injectMembers draws one value from each stored provider per call and hands it to
 * the static setters. EditLookBigPictureModel_Factory also uses those setters with values from its
 * own providers.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLookBigPictureModel_MembersInjector implements MembersInjector<EditLookBigPictureModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public EditLookBigPictureModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditLookBigPictureModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditLookBigPictureModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(EditLookBigPictureModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field assignment with no null check; a later call replaces whatever was set before.
   */
  public static void injectMGson(EditLookBigPictureModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(EditLookBigPictureModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

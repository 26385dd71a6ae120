/*
 * Injects Gson and Application into an already built CreateInMovieSelectModelModel. injectMembers
 * reads each provider once per call and passes the value to a static setter. The factory calls the
 * same setters right after construction, so both paths assign the fields the same way.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateInMovieSelectModelModel_MembersInjector implements MembersInjector<CreateInMovieSelectModelModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CreateInMovieSelectModelModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CreateInMovieSelectModelModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CreateInMovieSelectModelModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * The order is Gson first, then Application; because the two assignments are independent,
   * swapping them has no effect.
   */
  @Override
  public void injectMembers(CreateInMovieSelectModelModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is assigned directly, which relies on the field's package access and this class
   * sharing its package.
   */
  public static void injectMGson(CreateInMovieSelectModelModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CreateInMovieSelectModelModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}

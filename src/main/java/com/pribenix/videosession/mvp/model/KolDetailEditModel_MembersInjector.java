/*
 * Sets the Gson and Application fields on an existing KolDetailEditModel. injectMembers reads each
 * stored provider once and forwards the values to the static setters. The factory also uses these
 * setters after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KolDetailEditModel_MembersInjector implements MembersInjector<KolDetailEditModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public KolDetailEditModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<KolDetailEditModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new KolDetailEditModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(KolDetailEditModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A plain assignment that overwrites the current value without any check.
   */
  public static void injectMGson(KolDetailEditModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(KolDetailEditModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Sets Gson and Application on an already constructed TycoonModel. injectMembers reads one value
 * from each provider it was built with and passes them to the static setters, which
 * TycoonModel_Factory also calls directly. The setters are plain field assignments with no null
 * check, so a later injection overwrites an earlier one.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TycoonModel_MembersInjector implements MembersInjector<TycoonModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TycoonModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TycoonModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TycoonModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TycoonModel instance) {
    // Each call queries the providers anew.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TycoonModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TycoonModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

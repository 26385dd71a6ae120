/*
 * Assigns Gson and Application to a FanSquareModel that already exists. injectMembers takes one
 * value from each provider and passes it to the matching static setter; the factory calls those
 * setters directly instead of going through injectMembers. Writing the package-private fields
 * works only because this class is in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FanSquareModel_MembersInjector implements MembersInjector<FanSquareModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FanSquareModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FanSquareModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FanSquareModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FanSquareModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Replaces whatever the field holds, null or not.
   */
  public static void injectMGson(FanSquareModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(FanSquareModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

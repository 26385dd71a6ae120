/*
 * Sets Gson and Application on a FriendsApplyModel that has already been constructed.
 * injectMembers pulls one value from each provider and passes it to the matching static setter,
 * the same setters the factory calls after newInstance. Assigning the package-private fields works
 * because this class is declared in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsApplyModel_MembersInjector implements MembersInjector<FriendsApplyModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FriendsApplyModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FriendsApplyModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FriendsApplyModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call gets new values from the providers and overwrites both fields.
   */
  @Override
  public void injectMembers(FriendsApplyModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(FriendsApplyModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(FriendsApplyModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

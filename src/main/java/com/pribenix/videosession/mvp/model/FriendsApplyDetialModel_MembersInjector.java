/*
 * Completes injection of an existing FriendsApplyDetialModel by setting its Gson and Application
 * fields. injectMembers reads one value from each provider and routes it to the matching static
 * setter, and the factory calls the same setters right after building the model. Access to the
 * package-private fields depends on this class sharing the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsApplyDetialModel_MembersInjector
    implements MembersInjector<FriendsApplyDetialModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FriendsApplyDetialModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FriendsApplyDetialModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FriendsApplyDetialModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FriendsApplyDetialModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(FriendsApplyDetialModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Assigns directly with no checks, so a null from the provider leaves the field null.
   */
  public static void injectMApplication(FriendsApplyDetialModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

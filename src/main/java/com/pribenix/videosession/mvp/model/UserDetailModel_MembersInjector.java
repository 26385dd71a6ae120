/*
 * Fills the mGson and mApplication fields of a UserDetailModel from two Providers held since
 * construction. injectMembers takes one value from each Provider and assigns them, Gson first,
 * through the static setters, which can also be called directly with ready values.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDetailModel_MembersInjector implements MembersInjector<UserDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UserDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new UserDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls get() on each Provider at every injection, so each instance receives whatever the
   * Providers return at that moment.
   */
  @Override
  public void injectMembers(UserDetailModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(UserDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(UserDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

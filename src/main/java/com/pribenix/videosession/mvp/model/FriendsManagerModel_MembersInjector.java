/*
 * Fills the two injected fields of a FriendsManagerModel. It works either from stored providers
 * through injectMembers or directly through the static setters that the model's factory also
 * calls. The setters write the package-access fields directly, which only works because this class
 * shares the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendsManagerModel_MembersInjector implements MembersInjector<FriendsManagerModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FriendsManagerModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FriendsManagerModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FriendsManagerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FriendsManagerModel instance) {
    // Each call pulls a fresh value from each provider and assigns Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Overwrites any earlier value without checks, null included.
   */
  public static void injectMGson(FriendsManagerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(FriendsManagerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Sets the two injected fields of a PrivateLiveModel that already exists. PrivateLiveModel_Factory
 * calls the same static setters right after it constructs a model, so a change here affects both
 * ways of injecting.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateLiveModel_MembersInjector implements MembersInjector<PrivateLiveModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateLiveModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivateLiveModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivateLiveModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Asks each provider once, Gson before Application, and overwrites whatever the fields held
   * before.
   */
  @Override
  public void injectMembers(PrivateLiveModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly, so mGson and mApplication on PrivateLiveModel must stay visible to
   * this package for this to compile.
   */
  public static void injectMGson(PrivateLiveModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PrivateLiveModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

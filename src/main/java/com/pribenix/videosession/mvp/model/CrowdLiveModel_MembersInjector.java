/*
 * Sets mGson and mApplication on a CrowdLiveModel that already exists. injectMembers takes a value
 * from each stored provider and passes it to the static setters. The setters assign the
 * package-visible fields directly, which is why this class sits in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdLiveModel_MembersInjector implements MembersInjector<CrowdLiveModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdLiveModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CrowdLiveModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CrowdLiveModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CrowdLiveModel instance) {
    // Both providers are queried on every call, with Gson set before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CrowdLiveModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CrowdLiveModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }


}

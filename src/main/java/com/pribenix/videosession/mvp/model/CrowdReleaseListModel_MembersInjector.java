/*
 * Sets mGson and mApplication on a CrowdReleaseListModel that already exists. injectMembers takes
 * one value from each stored provider and hands it to the static setters. The setters write the
 * model's package-visible fields directly, so this class has to stay in the same package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdReleaseListModel_MembersInjector implements MembersInjector<CrowdReleaseListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdReleaseListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CrowdReleaseListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CrowdReleaseListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CrowdReleaseListModel instance) {
    // Both providers are queried on every call, with Gson set before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CrowdReleaseListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CrowdReleaseListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

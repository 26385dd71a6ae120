/*
 * Sets the two injected fields of a CrowdCommentModel, mGson and mApplication, once the object
 * already exists. The constructor keeps one provider per field. injectMembers takes a value from
 * each provider and passes it to the static setters. Those setters assign the package-visible
 * fields directly, so this class has to stay in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdCommentModel_MembersInjector implements MembersInjector<CrowdCommentModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdCommentModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CrowdCommentModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CrowdCommentModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CrowdCommentModel instance) {
    // Each call asks both providers again and takes whatever they return at that moment. Gson is
    // set before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CrowdCommentModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CrowdCommentModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

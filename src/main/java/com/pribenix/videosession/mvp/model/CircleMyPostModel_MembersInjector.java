/*
 * Sets the two field-injected dependencies of a CircleMyPostModel, its Gson and its Application,
 * after the object has been constructed. injectMembers takes one value from each stored provider
 * and hands it to the matching static setter. Because the setters are public and static, code that
 * builds the instance itself can fill the fields without holding a provider.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleMyPostModel_MembersInjector implements MembersInjector<CircleMyPostModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleMyPostModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleMyPostModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleMyPostModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleMyPostModel instance) {
    // Each call asks the provider again. Whether the same Gson or Application comes back depends
    // on the provider's binding, not on this class.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CircleMyPostModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleMyPostModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills the two field-injected dependencies of BrandRoomCreateModel. injectMembers pulls a Gson
 * and an Application from the providers given at creation and passes them to the static setters,
 * which the factory also calls directly after constructing a model. The setters write the model's
 * package-private fields, which is why this class sits in the same package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandRoomCreateModel_MembersInjector implements MembersInjector<BrandRoomCreateModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BrandRoomCreateModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BrandRoomCreateModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BrandRoomCreateModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BrandRoomCreateModel instance) {
    // The providers are queried on every call, so several injected models may or may not share
    // objects, depending on the providers.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(BrandRoomCreateModel instance, Gson mGson) {
    // Overwrites any earlier value without a null check, so a null Gson is stored as given.
    instance.mGson = mGson;
  }

  public static void injectMApplication(BrandRoomCreateModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills the field-injected Gson and Application of a CircleProductionModel after it has been
 * constructed. injectMembers pulls one value from each provider and routes it through the matching
 * public static setter. CircleProductionModel_Factory uses the same setters directly after it
 * builds the instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleProductionModel_MembersInjector implements MembersInjector<CircleProductionModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleProductionModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleProductionModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleProductionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleProductionModel instance) {
    // The Gson is set before the Application. Neither setter depends on the other, so the order
    // has no effect on the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CircleProductionModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleProductionModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

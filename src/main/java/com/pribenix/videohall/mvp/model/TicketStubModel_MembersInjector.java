/*
 * Fills mGson and mApplication on a TicketStubModel that already exists. injectMembers takes one
 * value from each provider per call and assigns it through the static setters. The factory calls
 * those same setters after construction, so both paths set the fields the same way.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketStubModel_MembersInjector implements MembersInjector<TicketStubModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketStubModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketStubModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketStubModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketStubModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TicketStubModel instance, Gson mGson) {
    // Plain field assignment, allowed because mGson is package-private and this class is in the
    // model's package.
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketStubModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

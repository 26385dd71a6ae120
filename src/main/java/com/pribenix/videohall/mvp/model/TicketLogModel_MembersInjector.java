/*
 * Sets the two injected fields on an existing TicketLogModel. injectMembers reads each provider
 * once per call and delegates to the static setters, which the factory also calls directly after
 * construction.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketLogModel_MembersInjector implements MembersInjector<TicketLogModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketLogModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketLogModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketLogModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketLogModel instance) {
    // Gson is set before Application, and neither setter reads the other field, so the order does
    // not change the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TicketLogModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketLogModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Injects mGson and mApplication into a TicketDrawerListModel that already exists. injectMembers
 * gets one value from each provider per call and hands it to the matching static setter.
 * TicketDrawerListModel_Factory uses those same setters right after construction, so either path
 * leaves the model with the same two fields set.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketDrawerListModel_MembersInjector
    implements MembersInjector<TicketDrawerListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketDrawerListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketDrawerListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketDrawerListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketDrawerListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment into the package-private field, which is why this class lives in the model's
   * package.
   */
  public static void injectMGson(TicketDrawerListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketDrawerListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

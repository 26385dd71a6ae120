/*
 * Sets the field-injected dependencies of an existing SellTicketModel. injectMembers takes one
 * value from each provider and passes it to the two static setters. SellTicketModel_Factory also
 * calls those setters directly after construction, so both creation paths fill mGson and
 * mApplication alike.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SellTicketModel_MembersInjector implements MembersInjector<SellTicketModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SellTicketModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SellTicketModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SellTicketModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SellTicketModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Overwrites the field with no null check; calling it again replaces the earlier Gson.
   */
  public static void injectMGson(SellTicketModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(SellTicketModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

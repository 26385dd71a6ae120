/*
 * Fills the Gson and Application fields of an AdEnterModel from two providers, meeting Dagger's
 * MembersInjector contract. injectMembers asks each provider for one value and passes it to the
 * matching static setter. Other code can also call those setters directly. They write the fields
 * without any check, so the fields must be visible within this package.
 */
package com.pribenix.adlib.mvp;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

final public class AdEnterModel_MembersInjector implements MembersInjector<AdEnterModel> {

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AdEnterModel_MembersInjector(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {

    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call asks both providers again, so injecting the same model twice sets the fields to
   * whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(AdEnterModel instance) {

    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static MembersInjector<AdEnterModel> create(Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {

    return new AdEnterModel_MembersInjector( mGsonProvider,  mApplicationProvider);
  }

  public static void injectMGson(AdEnterModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AdEnterModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

}

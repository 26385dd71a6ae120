/*
 * Fills the Gson and Application fields of a CrowdfundingDetialModel that already exists.
 * injectMembers takes one value from each held provider per call and passes it to the static
 * setters below. CrowdfundingDetialModel_Factory also calls those setters directly, with values it
 * fetched itself.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdfundingDetialModel_MembersInjector implements MembersInjector<CrowdfundingDetialModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdfundingDetialModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CrowdfundingDetialModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdfundingDetialModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CrowdfundingDetialModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument leaves the field null and a
   * second call overwrites the earlier value.
   */
  public static void injectMGson(CrowdfundingDetialModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CrowdfundingDetialModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

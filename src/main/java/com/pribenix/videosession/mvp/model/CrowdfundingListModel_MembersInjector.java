/*
 * Sets the Gson and Application fields on an already built CrowdfundingListModel. injectMembers
 * pulls one value from each stored provider per call and hands it to the static setters.
 * CrowdfundingListModel_Factory reuses those setters with values it obtained from its own
 * providers.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdfundingListModel_MembersInjector implements MembersInjector<CrowdfundingListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdfundingListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CrowdfundingListModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdfundingListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CrowdfundingListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field write without a null check; a repeated call replaces the previous value.
   */
  public static void injectMGson(CrowdfundingListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CrowdfundingListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

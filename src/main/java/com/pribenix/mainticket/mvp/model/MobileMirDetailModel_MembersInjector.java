/*
 * Writes the field-injected dependencies, mGson and mApplication, into a MobileMirDetailModel that
 * already exists. injectMembers fetches one value from each provider and hands it to the matching
 * static setter. MobileMirDetailModel_Factory calls those same setters directly after
 * construction, so both paths fill the fields the same way.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileMirDetailModel_MembersInjector
    implements MembersInjector<MobileMirDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MobileMirDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MobileMirDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MobileMirDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MobileMirDetailModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain field assignment with no check, replacing whatever value the field held before.
   */
  public static void injectMGson(MobileMirDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MobileMirDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

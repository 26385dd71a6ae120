/*
 * Fills the Gson and Application fields of an existing ReportModel. ReportModel_Factory uses the
 * same static setters after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportModel_MembersInjector implements MembersInjector<ReportModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ReportModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ReportModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ReportModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * One value is taken from each provider per call, Gson before Application, replacing what the
   * fields held.
   */
  @Override
  public void injectMembers(ReportModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment means ReportModel's injected fields must not be made private.
   */
  public static void injectMGson(ReportModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ReportModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Populates Gson and Application on a CrowdCommentListModel. injectMembers draws a value from each
 * provider and passes it to the static setter for that field. The factory also calls those setters
 * after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdCommentListModel_MembersInjector implements MembersInjector<CrowdCommentListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdCommentListModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CrowdCommentListModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdCommentListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * The two assignments don't depend on each other, so their order doesn't matter.
   */
  @Override
  public void injectMembers(CrowdCommentListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is written directly, which works because it has package access and this class is in
   * the same package.
   */
  public static void injectMGson(CrowdCommentListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CrowdCommentListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

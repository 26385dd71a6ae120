/*
 * Sets mGson and mApplication on an existing CrowdCommentReplyListModel. injectMembers takes one
 * value from each stored provider and hands it to the static setters. The factory calls these same
 * setters directly after construction. The setters write package-visible fields, so this class has
 * to share the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrowdCommentReplyListModel_MembersInjector implements MembersInjector<CrowdCommentReplyListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdCommentReplyListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CrowdCommentReplyListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CrowdCommentReplyListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CrowdCommentReplyListModel instance) {
    // The providers are asked again on every call, and Gson is assigned before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CrowdCommentReplyListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(
      CrowdCommentReplyListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

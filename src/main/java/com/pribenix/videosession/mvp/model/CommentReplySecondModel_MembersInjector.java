/*
 * Writes the Gson and Application fields of a CommentReplySecondModel. injectMembers reads both
 * providers and passes the values to two static setters. The factory also calls those setters
 * directly after constructing the model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentReplySecondModel_MembersInjector implements MembersInjector<CommentReplySecondModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentReplySecondModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CommentReplySecondModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CommentReplySecondModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CommentReplySecondModel instance) {
    // The order is fixed: Gson first, then Application. Each call reads the providers again.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is written directly, so the setter must live in the model's package. A null instance
   * throws NullPointerException, and a null value is simply stored.
   */
  public static void injectMGson(CommentReplySecondModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The same rules hold as for the Gson setter.
   */
  public static void injectMApplication(CommentReplySecondModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

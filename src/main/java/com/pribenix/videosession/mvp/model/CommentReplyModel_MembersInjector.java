/*
 * Sets the Gson and Application fields of an existing CommentReplyModel. injectMembers reads both
 * providers on every call and writes their values through the static setters.
 * CommentReplyModel_Factory also calls those setters directly after it constructs an instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentReplyModel_MembersInjector implements MembersInjector<CommentReplyModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentReplyModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CommentReplyModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CommentReplyModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CommentReplyModel instance) {
    // The Gson field is written first and the Application field second. Each provider is read
    // again on every call, so nothing is shared between calls unless the provider itself returns
    // the same object.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is assigned directly, so it must stay visible within this package. A null value is
   * stored as is, and a null instance throws NullPointerException.
   */
  public static void injectMGson(CommentReplyModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CommentReplyModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Sets the field-injected Gson and Application of a CommentReminderModel after it has been
 * constructed. injectMembers takes one value from each stored provider and routes it through the
 * matching static setter. CommentReminderModel_Factory calls the same setters directly after
 * construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentReminderModel_MembersInjector implements MembersInjector<CommentReminderModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentReminderModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CommentReminderModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CommentReminderModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CommentReminderModel instance) {
    // The Gson is assigned before the Application. The two setters are independent, so swapping
    // them would change nothing.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CommentReminderModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CommentReminderModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

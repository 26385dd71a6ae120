/*
 * Sets the Gson and Application fields of a ChatPrivateModel. injectMembers takes one value from
 * each stored provider and hands it to the matching static setter, and ChatPrivateModel_Factory
 * uses the same setters right after construction. Because the fields are package-private, this
 * class must share the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPrivateModel_MembersInjector implements MembersInjector<ChatPrivateModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatPrivateModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChatPrivateModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChatPrivateModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ChatPrivateModel instance) {
    // Each call asks the providers anew, injecting Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ChatPrivateModel instance, Gson mGson) {
    // Assigns the value as given, with no null check, replacing whatever was there before.
    instance.mGson = mGson;
  }

  public static void injectMApplication(ChatPrivateModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

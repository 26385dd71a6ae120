/*
 * Assigns ChatMoreModel's two injected fields. injectMembers fetches a Gson and an Application
 * from the stored providers and routes them through the static setters, which
 * ChatMoreModel_Factory also calls right after construction. Being in the model's package lets the
 * setters write its package-private fields directly.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMoreModel_MembersInjector implements MembersInjector<ChatMoreModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatMoreModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChatMoreModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChatMoreModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ChatMoreModel instance) {
    // Gson is injected before Application, and each call asks the providers anew.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ChatMoreModel instance, Gson mGson) {
    // Stores the value exactly as given, null included, replacing any earlier one.
    instance.mGson = mGson;
  }

  public static void injectMApplication(ChatMoreModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

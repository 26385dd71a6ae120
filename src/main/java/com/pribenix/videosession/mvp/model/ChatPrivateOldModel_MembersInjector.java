/*
 * Completes field injection for ChatPrivateOldModel. injectMembers draws a Gson and an Application
 * from its two providers and applies them through the static setters, which
 * ChatPrivateOldModel_Factory calls directly after construction. Living in the model's package is
 * what allows these setters to assign its package-private fields.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPrivateOldModel_MembersInjector implements MembersInjector<ChatPrivateOldModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatPrivateOldModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChatPrivateOldModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChatPrivateOldModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ChatPrivateOldModel instance) {
    // Providers are consulted on every call, with Gson injected before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ChatPrivateOldModel instance, Gson mGson) {
    // Writes the value as passed, null included, overwriting any earlier assignment.
    instance.mGson = mGson;
  }

  public static void injectMApplication(ChatPrivateOldModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Fills the Gson and Application fields of a ConversationPrivateModel that already exists.
 * injectMembers takes one value from each provider and passes it to the matching static setter.
 * The factory also calls those setters directly after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationPrivateModel_MembersInjector implements MembersInjector<ConversationPrivateModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ConversationPrivateModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ConversationPrivateModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ConversationPrivateModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Neither setter reads the other field, so the order of the two calls doesn't change the result.
   */
  @Override
  public void injectMembers(ConversationPrivateModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * This writes the field directly, which is possible only because the field is package-private
   * and this class is in the same package.
   */
  public static void injectMGson(ConversationPrivateModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ConversationPrivateModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

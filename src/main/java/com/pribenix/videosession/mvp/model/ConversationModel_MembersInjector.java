/*
 * Fills the Gson and Application fields of a ConversationModel. injectMembers takes one value from
 * each provider and writes it through a static setter. ConversationModel_Factory calls the same
 * setters right after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationModel_MembersInjector implements MembersInjector<ConversationModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ConversationModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ConversationModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ConversationModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ConversationModel instance) {
    // The Gson field is set before the Application field, and the providers are read again on
    // every call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is written directly, so package access is required. A null instance throws
   * NullPointerException, while a null value is stored unchanged.
   */
  public static void injectMGson(ConversationModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ConversationModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

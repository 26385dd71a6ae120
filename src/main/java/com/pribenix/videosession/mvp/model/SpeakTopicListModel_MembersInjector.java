/*
 * Sets the Gson and Application fields on an existing SpeakTopicListModel. injectMembers fetches
 * one value from each provider per call and passes it to a static setter.
 * SpeakTopicListModel_Factory calls those setters itself, and since they assign package-private
 * fields this class has to live in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakTopicListModel_MembersInjector implements MembersInjector<SpeakTopicListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SpeakTopicListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SpeakTopicListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SpeakTopicListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SpeakTopicListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The setter assigns without any check, so a null from the provider ends up in the field.
   */
  public static void injectMGson(SpeakTopicListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(SpeakTopicListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Injects Gson and Application into the fields of an existing TopicHomeModel. injectMembers
 * fetches one value from each provider held since construction and hands them to the static
 * setters; TopicHomeModel_Factory calls the same setters itself after building a model. Each
 * setter is a plain assignment, so repeated injection simply replaces the earlier values.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicHomeModel_MembersInjector implements MembersInjector<TopicHomeModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TopicHomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TopicHomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TopicHomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TopicHomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TopicHomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TopicHomeModel instance, Application mApplication) {
    // A null Application is stored without complaint.
    instance.mApplication = mApplication;
  }
}

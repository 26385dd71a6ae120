/*
 * Writes the Gson and Application dependencies into a TopicDetailModel that already exists. The
 * instance path, injectMembers, takes fresh values from the two providers given at creation. The
 * static injectMGson and injectMApplication take the values directly, and these are what
 * TopicDetailModel_Factory uses after construction. Both setters overwrite whatever the fields
 * hold.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicDetailModel_MembersInjector implements MembersInjector<TopicDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TopicDetailModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TopicDetailModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TopicDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TopicDetailModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TopicDetailModel instance, Gson mGson) {
    // Assigns the package-visible field directly; null is accepted and stored.
    instance.mGson = mGson;
  }

  public static void injectMApplication(TopicDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

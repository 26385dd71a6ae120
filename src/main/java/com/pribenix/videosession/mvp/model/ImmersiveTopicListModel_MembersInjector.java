/*
 * Sets the Gson and Application fields of an ImmersiveTopicListModel. injectMembers draws both
 * values from stored providers, while the static setters take values directly and are also what
 * the model's factory calls. Writing the package-access fields works only because this class lives
 * in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImmersiveTopicListModel_MembersInjector implements MembersInjector<ImmersiveTopicListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ImmersiveTopicListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ImmersiveTopicListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ImmersiveTopicListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ImmersiveTopicListModel instance) {
    // Gson is assigned before Application, each from a fresh provider call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment that replaces any existing value, with no null check.
   */
  public static void injectMGson(ImmersiveTopicListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ImmersiveTopicListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Writes the two injected fields of an InterpretationTopicListModel. It either draws them from
 * stored providers in injectMembers or takes them directly in the static setters that the model's
 * factory calls. Assigning package-access fields this way requires this class to share the model's
 * package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterpretationTopicListModel_MembersInjector implements MembersInjector<InterpretationTopicListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InterpretationTopicListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<InterpretationTopicListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new InterpretationTopicListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(InterpretationTopicListModel instance) {
    // Each provider is asked once per call, and Gson is set before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(InterpretationTopicListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Straight assignment, replacing any existing Application, null included.
   */
  public static void injectMApplication(InterpretationTopicListModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}

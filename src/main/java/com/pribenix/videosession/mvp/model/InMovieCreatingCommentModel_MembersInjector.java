/*
 * Assigns the two injected fields of an InMovieCreatingCommentModel. It uses stored providers
 * through injectMembers, or explicit values through the static setters that the model's factory
 * relies on. Direct writes to package-access fields are possible only because this class is in the
 * same package as the model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InMovieCreatingCommentModel_MembersInjector implements MembersInjector<InMovieCreatingCommentModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InMovieCreatingCommentModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<InMovieCreatingCommentModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new InMovieCreatingCommentModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(InMovieCreatingCommentModel instance) {
    // Fresh provider values, with Gson first and then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Replaces the field unconditionally, so a null argument clears it.
   */
  public static void injectMGson(InMovieCreatingCommentModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(InMovieCreatingCommentModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

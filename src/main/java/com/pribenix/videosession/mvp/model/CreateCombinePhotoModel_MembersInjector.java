/*
 * Sets the two injected fields on an existing CreateCombinePhotoModel. injectMembers pulls a value
 * from each stored provider and hands it to the static setters. The factory reuses those setters
 * right after constructing the model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateCombinePhotoModel_MembersInjector implements MembersInjector<CreateCombinePhotoModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CreateCombinePhotoModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CreateCombinePhotoModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CreateCombinePhotoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call asks both providers again, so the instance gets whatever they currently supply.
   */
  @Override
  public void injectMembers(CreateCombinePhotoModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment works because the target field has package access and this class is in the
   * same package.
   */
  public static void injectMGson(CreateCombinePhotoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CreateCombinePhotoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

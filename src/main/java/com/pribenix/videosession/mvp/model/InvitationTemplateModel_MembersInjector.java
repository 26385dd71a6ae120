/*
 * Fills the Gson and Application fields of an InvitationTemplateModel that has already been
 * constructed. injectMembers takes one value from each stored provider and passes it to the
 * matching static setter. The factory calls those same setters directly, right after it builds a
 * model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationTemplateModel_MembersInjector implements MembersInjector<InvitationTemplateModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InvitationTemplateModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<InvitationTemplateModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InvitationTemplateModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(InvitationTemplateModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly, so the passed value replaces whatever the instance held before,
   * including null.
   */
  public static void injectMGson(InvitationTemplateModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(InvitationTemplateModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

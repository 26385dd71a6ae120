/*
 * Sets the injectable Gson and Application fields on a UserConponsModel that is already built.
 * injectMembers draws one fresh value from each stored provider and passes it to the matching
 * static setter. The factory calls those same static setters directly, without building an
 * injector.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserConponsModel_MembersInjector
    implements MembersInjector<UserConponsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserConponsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UserConponsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new UserConponsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * The setters run in a fixed order, Gson first, and each one calls its provider only once per
   * injection.
   */
  @Override
  public void injectMembers(UserConponsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly and does no null check, so a null argument leaves
   * the field null.
   */
  public static void injectMGson(UserConponsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(UserConponsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

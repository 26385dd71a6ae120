/*
 * Fills the Gson and Application fields of an existing VideoBuyModel. injectMembers draws one
 * value from each provider held since construction and passes it to the static setters. The
 * factory skips the injector object and calls the same setters directly.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoBuyModel_MembersInjector implements MembersInjector<VideoBuyModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoBuyModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VideoBuyModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VideoBuyModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is fetched and set before Application, one provider call each per instance.
   */
  @Override
  public void injectMembers(VideoBuyModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment to the package-visible field with no check; passing null stores null.
   */
  public static void injectMGson(VideoBuyModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(VideoBuyModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

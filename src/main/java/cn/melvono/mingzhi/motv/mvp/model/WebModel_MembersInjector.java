/*
 * Fills the injected Gson and Application fields of an existing WebModel. injectMembers draws a
 * fresh value from each provider and passes it to the matching static setter. WebModel_Factory
 * calls those setters directly right after construction instead of going through an injector
 * instance.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebModel_MembersInjector implements MembersInjector<WebModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public WebModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<WebModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new WebModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(WebModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class sits in the
   * same package as WebModel.
   */
  public static void injectMGson(WebModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(WebModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

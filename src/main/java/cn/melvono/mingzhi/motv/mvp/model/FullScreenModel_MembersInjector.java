/*
 * Writes Gson and Application into an already constructed FullScreenModel. injectMembers draws one
 * value from each provider per call, while the static setters assign a value the caller holds;
 * FullScreenModel_Factory uses the static form after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenModel_MembersInjector implements MembersInjector<FullScreenModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FullScreenModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FullScreenModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FullScreenModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FullScreenModel instance) {
    // Re-queries both providers each time, so a second injection may swap in different objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(FullScreenModel instance, Gson mGson) {
    // Direct assignment works because the field is package-private in the same package.
    instance.mGson = mGson;
  }

  public static void injectMApplication(FullScreenModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

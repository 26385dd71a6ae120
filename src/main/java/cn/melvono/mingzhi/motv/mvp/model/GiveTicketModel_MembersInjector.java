/*
 * Assigns Gson and Application to a GiveTicketModel that already exists. injectMembers takes one
 * fresh value from each provider per call, while the static setters write values supplied by the
 * caller; GiveTicketModel_Factory uses the static form right after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiveTicketModel_MembersInjector implements MembersInjector<GiveTicketModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public GiveTicketModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<GiveTicketModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new GiveTicketModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(GiveTicketModel instance) {
    // Both fields are rewritten on every call, replacing earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(GiveTicketModel instance, Gson mGson) {
    // Works because the field is package-private and this class is in the same package.
    instance.mGson = mGson;
  }

  public static void injectMApplication(GiveTicketModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

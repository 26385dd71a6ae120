/*
 * Fills the Gson and Application fields of an already built TicketDrawerListModel. injectMembers
 * takes one value from each provider and passes it to the static setters. The factory also calls
 * those setters directly. They write the fields without any accessor, which relies on the model
 * keeping those fields non-private in this same package.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TicketDrawerListModel_MembersInjector implements MembersInjector<TicketDrawerListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketDrawerListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketDrawerListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketDrawerListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketDrawerListModel instance) {
    // Gson is fetched and set before Application, so if the second provider throws, the model is
    // left with only mGson set.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TicketDrawerListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketDrawerListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

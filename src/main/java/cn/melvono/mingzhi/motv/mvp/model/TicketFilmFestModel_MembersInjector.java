/*
 * Injects Gson and Application into an existing TicketFilmFestModel. injectMembers reads each
 * provider once per call and passes the value to a static setter. The factory also uses those
 * setters, which assign the model's package-visible fields directly, so the model's fields must
 * stay non-private and in this package.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TicketFilmFestModel_MembersInjector implements MembersInjector<TicketFilmFestModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFilmFestModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketFilmFestModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketFilmFestModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketFilmFestModel instance) {
    // Gson is set before Application; an exception from the Application provider would leave only
    // mGson assigned.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TicketFilmFestModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketFilmFestModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

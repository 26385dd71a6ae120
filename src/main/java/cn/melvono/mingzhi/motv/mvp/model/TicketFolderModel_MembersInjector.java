/*
 * Sets the injected Gson and Application fields on a TicketFolderModel that already exists, taking
 * each value from a provider. injectMembers takes one value from each of its two providers and
 * passes it to the matching static setter. Each setter writes one package-visible field directly,
 * so a caller that has already built the instance can also call the setters on their own.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFolderModel_MembersInjector implements MembersInjector<TicketFolderModel> {
  /**
   * Read once for each injectMembers call. Whether each call returns a fresh or a shared Gson
   * depends on how the provider is bound.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketFolderModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketFolderModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketFolderModel instance) {
    // Gson is set before Application. Both fields stay as they were if a provider throws first.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Static so it can be used without a provider. Passing null writes null into the field.
   */
  public static void injectMGson(TicketFolderModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketFolderModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

/*
 * Sets the injected Gson and Application fields on an existing TicketFolderNewModel, taking each
 * value from a provider. injectMembers reads each of the two providers once and calls the static
 * setters. TicketFolderNewModel_Factory skips injectMembers and calls those setters directly,
 * passing its own provider values.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFolderNewModel_MembersInjector implements MembersInjector<TicketFolderNewModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderNewModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketFolderNewModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketFolderNewModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketFolderNewModel instance) {
    // Gson is written before Application. If either provider throws, the fields set so far stay
    // set.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly. This works because this class shares the model's
   * package.
   */
  public static void injectMGson(TicketFolderNewModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketFolderNewModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

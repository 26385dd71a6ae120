/*
 * Populates the Gson and Application fields of a PayFilmPremiereCompleteActivityModel that has
 * already been constructed. injectMembers() reads each provider once and forwards the value to the
 * corresponding static setter. PayFilmPremiereCompleteActivityModel_Factory calls the same setters
 * right after construction, so either entry point writes the fields through identical code and in
 * the same order.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayFilmPremiereCompleteActivityModel_MembersInjector implements MembersInjector<PayFilmPremiereCompleteActivityModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayFilmPremiereCompleteActivityModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PayFilmPremiereCompleteActivityModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PayFilmPremiereCompleteActivityModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PayFilmPremiereCompleteActivityModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly from outside its class, so the field must be package-visible; a null
   * Gson is stored without any check.
   */
  public static void injectMGson(
      PayFilmPremiereCompleteActivityModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same direct assignment as injectMGson, applied to the Application field.
   */
  public static void injectMApplication(
      PayFilmPremiereCompleteActivityModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}

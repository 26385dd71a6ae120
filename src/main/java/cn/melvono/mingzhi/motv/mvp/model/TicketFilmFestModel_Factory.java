/*
 * Creates TicketFilmFestModel instances. get builds each model with the repository manager through
 * newInstance, then sets Gson and Application using the static setters of the members injector.
 * Each call pulls fresh values from the providers and returns a new object. create just stores the
 * three providers, and newInstance by itself skips field injection, so both fields stay null.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketFilmFestModel_Factory implements Factory<TicketFilmFestModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFilmFestModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketFilmFestModel get() {
    // The order matters here: the constructor needs the repository manager, while the two fields
    // can only be assigned once the instance exists.
    TicketFilmFestModel instance = newInstance(repositoryManagerProvider.get());
    TicketFilmFestModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketFilmFestModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketFilmFestModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketFilmFestModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketFilmFestModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketFilmFestModel(repositoryManager);
  }
}

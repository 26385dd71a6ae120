/*
 * Builds GivenTicketDetailModel objects entirely through the constructor, which takes the
 * repository manager, Gson and Application together; unlike the other model factories here, there
 * is no separate field-injection step. Each get draws one value from every provider and constructs
 * a new model object.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GivenTicketDetailModel_Factory implements Factory<GivenTicketDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public GivenTicketDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GivenTicketDetailModel get() {
    // Arguments must stay in the constructor's order: repository manager, then Gson, then
    // Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static GivenTicketDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new GivenTicketDetailModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Whatever the caller passes, null included, goes straight to the constructor with no check
   * here.
   */
  public static GivenTicketDetailModel newInstance(IRepositoryManager repositoryManager,
      Gson gson, Application application) {
    return new GivenTicketDetailModel(repositoryManager, gson, application);
  }
}

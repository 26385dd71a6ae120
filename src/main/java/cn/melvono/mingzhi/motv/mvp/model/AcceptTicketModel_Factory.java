/*
 * Creates AcceptTicketModel for Dagger. It calls the repository-manager constructor, then has
 * AcceptTicketModel_MembersInjector set the Gson and Application fields from the stored providers.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcceptTicketModel_Factory implements Factory<AcceptTicketModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AcceptTicketModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call builds a fresh model and pulls new values from all three providers; any reuse of
   * one instance is left to the enclosing scope.
   */
  @Override
  public AcceptTicketModel get() {
    // Constructor injection happens first, since the field writes need an existing instance.
    AcceptTicketModel instance = newInstance(repositoryManagerProvider.get());
    AcceptTicketModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AcceptTicketModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AcceptTicketModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AcceptTicketModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Gives a constructed model with both injected fields still unset.
   */
  public static AcceptTicketModel newInstance(IRepositoryManager repositoryManager) {
    return new AcceptTicketModel(repositoryManager);
  }
}

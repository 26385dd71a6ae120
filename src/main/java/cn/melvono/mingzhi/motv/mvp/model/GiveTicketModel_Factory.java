/*
 * Builds GiveTicketModel objects in two steps: the constructor takes the repository manager, then
 * Gson and Application are set through GiveTicketModel_MembersInjector's static setters. Every
 * provider is queried on each get, and each get constructs a new model object.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiveTicketModel_Factory implements Factory<GiveTicketModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public GiveTicketModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public GiveTicketModel get() {
    // The constructor must run first because the setters need the instance it returns.
    GiveTicketModel instance = newInstance(repositoryManagerProvider.get());
    GiveTicketModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    GiveTicketModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static GiveTicketModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new GiveTicketModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so mGson and mApplication stay null until assigned separately.
   */
  public static GiveTicketModel newInstance(IRepositoryManager repositoryManager) {
    return new GiveTicketModel(repositoryManager);
  }
}

/*
 * Builds TicketFolderModel objects for injection. get constructs one with the repository manager
 * via newInstance, then sets Gson and Application through the members injector. Each get call
 * returns a new model built from fresh provider values. create only wraps the providers, and
 * newInstance skips field injection, leaving both fields null.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketFolderModel_Factory implements Factory<TicketFolderModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketFolderModel get() {
    // Field injection can only follow construction, so dropping the two setter calls below would
    // leave mGson and mApplication null.
    TicketFolderModel instance = newInstance(repositoryManagerProvider.get());
    TicketFolderModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketFolderModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketFolderModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketFolderModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketFolderModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketFolderModel(repositoryManager);
  }
}

/*
 * Creates TicketFolderKOLModel instances. get builds each model with the repository manager
 * through newInstance and then fills Gson and Application via the members injector's static
 * setters. Each call reads every provider again and returns a new object. create just stores the
 * providers, and newInstance on its own leaves both injected fields null.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketFolderKOLModel_Factory implements Factory<TicketFolderKOLModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderKOLModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketFolderKOLModel get() {
    // The constructor takes only the repository manager, so the instance has to exist before the
    // two field setters can run on it.
    TicketFolderKOLModel instance = newInstance(repositoryManagerProvider.get());
    TicketFolderKOLModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketFolderKOLModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketFolderKOLModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketFolderKOLModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketFolderKOLModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketFolderKOLModel(repositoryManager);
  }
}

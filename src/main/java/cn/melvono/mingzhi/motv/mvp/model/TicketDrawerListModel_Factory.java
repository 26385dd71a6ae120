/*
 * Builds TicketDrawerListModel instances for dependency injection. get creates a model through
 * newInstance with the repository manager, then fills its Gson and Application fields through the
 * members injector. Every get call asks all three providers again and returns a new model. create
 * only wraps the providers, and newInstance alone leaves both injected fields null.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketDrawerListModel_Factory implements Factory<TicketDrawerListModel> {
  /**
   * Only this provider feeds the constructor; the other two fill fields after the object exists.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketDrawerListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketDrawerListModel get() {
    // Construction must come before field injection, because the fields can only be set on an
    // existing instance; skipping the two inject calls would leave mGson and mApplication null.
    TicketDrawerListModel instance = newInstance(repositoryManagerProvider.get());
    TicketDrawerListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketDrawerListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketDrawerListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketDrawerListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketDrawerListModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketDrawerListModel(repositoryManager);
  }
}

/*
 * Creates MainTicketFragmentModel objects. get() calls the constructor with a repository manager
 * from its provider, then injects Gson and Application via
 * MainTicketFragmentModel_MembersInjector. Every get() returns a fresh model and reads the
 * providers again; create() and newInstance() are static entry points.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainTicketFragmentModel_Factory implements Factory<MainTicketFragmentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MainTicketFragmentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MainTicketFragmentModel get() {
    // The model's constructor runs before either field is set, so the constructor can rely only on
    // the repository manager.
    MainTicketFragmentModel instance = newInstance(repositoryManagerProvider.get());
    MainTicketFragmentModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MainTicketFragmentModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MainTicketFragmentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MainTicketFragmentModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only; the two injected fields stay null unless a members injector runs afterwards.
   */
  public static MainTicketFragmentModel newInstance(IRepositoryManager repositoryManager) {
    return new MainTicketFragmentModel(repositoryManager);
  }
}

/*
 * Builds a fully injected TicketFolderPremiereModel on every get(). It constructs the model
 * through newInstance using the repository manager, then sets the Gson and Application fields
 * through TicketFolderPremiereModel_MembersInjector's static setters. The three providers are
 * fixed when the factory is built, and create() only calls the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketFolderPremiereModel_Factory implements Factory<TicketFolderPremiereModel> {
  /**
   * Read on every get(). The value becomes mRepositoryManager, which every request method of the
   * model uses.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderPremiereModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketFolderPremiereModel get() {
    // The constructor runs before field injection so the setters act on a built object. Until the
    // next statements run, the model's Gson and Application are null.
    TicketFolderPremiereModel instance = newInstance(repositoryManagerProvider.get());
    TicketFolderPremiereModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketFolderPremiereModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    // Returns a new model on every call; the factory keeps no reference to it.
    return instance;
  }

  public static TicketFolderPremiereModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketFolderPremiereModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link TicketFolderPremiereModel#TicketFolderPremiereModel(IRepositoryManager)}.
   */
  public static TicketFolderPremiereModel newInstance(IRepositoryManager repositoryManager) {
    // Runs only the constructor, so a model made here alone keeps null Gson and Application until
    // injected.
    return new TicketFolderPremiereModel(repositoryManager);
  }
}

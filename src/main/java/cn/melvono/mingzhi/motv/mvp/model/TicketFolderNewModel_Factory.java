/*
 * Builds a fully injected TicketFolderNewModel on every get(). It constructs the model through
 * newInstance with a repository manager, then fills the Gson and Application fields through
 * TicketFolderNewModel_MembersInjector's static setters. The three providers are fixed when the
 * factory is built, and create() does the same as the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketFolderNewModel_Factory implements Factory<TicketFolderNewModel> {
  /**
   * Asked for a value on every get(), so each model gets whatever this provider returns at that
   * moment.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderNewModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a new model on every call; this factory itself keeps no instance.
   */
  @Override
  public TicketFolderNewModel get() {
    // The constructor runs first so the field setters act on a built object. Until the next two
    // lines run, mGson and mApplication are null.
    TicketFolderNewModel instance = newInstance(repositoryManagerProvider.get());
    TicketFolderNewModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketFolderNewModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketFolderNewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketFolderNewModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /** Proxies {@link TicketFolderNewModel#TicketFolderNewModel(IRepositoryManager)}. */
  public static TicketFolderNewModel newInstance(IRepositoryManager repositoryManager) {
    // Only runs the constructor. A model made here alone has null Gson and Application fields
    // until someone injects them.
    return new TicketFolderNewModel(repositoryManager);
  }
}

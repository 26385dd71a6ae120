/*
 * Produces a new MainPlayModel on each get() call. It builds the model from the repository manager
 * provider, then writes the Gson and Application fields through MainPlayModel_MembersInjector's
 * static setters. create() wraps the three providers; newInstance() only runs the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPlayModel_Factory implements Factory<MainPlayModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MainPlayModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MainPlayModel get() {
    // Constructor first, fields second; until the two setter calls below finish, mGson and
    // mApplication are null.
    MainPlayModel instance = newInstance(repositoryManagerProvider.get());
    MainPlayModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MainPlayModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MainPlayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MainPlayModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so an instance made here alone has no Gson or Application.
   */
  public static MainPlayModel newInstance(IRepositoryManager repositoryManager) {
    return new MainPlayModel(repositoryManager);
  }
}

/*
 * Builds FullScreenModel objects: get calls the single-argument constructor with the repository
 * manager, then sets Gson and Application through FullScreenModel_MembersInjector's static
 * setters. Each provider is queried on every get, and each get constructs a new model object.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullScreenModel_Factory implements Factory<FullScreenModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FullScreenModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FullScreenModel get() {
    // Construction must come before the setters because they write into the instance it returns.
    FullScreenModel instance = newInstance(repositoryManagerProvider.get());
    FullScreenModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FullScreenModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FullScreenModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FullScreenModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only; the injected fields stay null until assigned separately.
   */
  public static FullScreenModel newInstance(IRepositoryManager repositoryManager) {
    return new FullScreenModel(repositoryManager);
  }
}

/*
 * Builds MyPointsModel objects in two steps. get() constructs the model with a repository manager
 * drawn from its provider. It then sets the Gson and Application fields using
 * MyPointsModel_MembersInjector's static setters. Providers are read only inside get(), never in
 * the constructor, and every call yields a distinct instance. newInstance() performs the
 * construction step alone and leaves both fields null.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPointsModel_Factory implements Factory<MyPointsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyPointsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyPointsModel get() {
    // Construction must come first, since the two setters below need an existing instance to write
    // into.
    MyPointsModel instance = newInstance(repositoryManagerProvider.get());
    MyPointsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MyPointsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyPointsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyPointsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MyPointsModel newInstance(IRepositoryManager repositoryManager) {
    return new MyPointsModel(repositoryManager);
  }
}

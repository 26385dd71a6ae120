/*
 * Builds UserConponsModel objects for Dagger. get() takes an IRepositoryManager from its provider
 * and passes it to the constructor through newInstance. It then sets the Gson and Application
 * fields with the static setters of UserConponsModel_MembersInjector. The three providers are
 * fixed when the factory is created and are asked again on every get(), so each call returns a new
 * model.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserConponsModel_Factory implements Factory<UserConponsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserConponsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public UserConponsModel get() {
    // Constructor injection has to come first, because the field setters need an existing
    // instance; mGson and mApplication stay null until the next two lines run.
    UserConponsModel instance = newInstance(repositoryManagerProvider.get());
    UserConponsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UserConponsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the given providers; nothing is fetched from them until
   * get() is called.
   */
  public static UserConponsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UserConponsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without field injection, so a caller using only this method gets null mGson
   * and mApplication.
   */
  public static UserConponsModel newInstance(IRepositoryManager repositoryManager) {
    return new UserConponsModel(repositoryManager);
  }
}

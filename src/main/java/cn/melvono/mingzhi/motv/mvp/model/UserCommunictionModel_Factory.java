/*
 * Builds a fully injected UserCommunictionModel on every get(). It constructs the model through
 * newInstance with a repository manager, then sets the Gson and Application fields through
 * UserCommunictionModel_MembersInjector's static setters. The three providers are stored when the
 * factory is built, and create() only calls the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCommunictionModel_Factory implements Factory<UserCommunictionModel> {
  /**
   * Read on each get(). Its value becomes the mRepositoryManager that both request methods of the
   * model use.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserCommunictionModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a new model on every call; nothing is cached here.
   */
  @Override
  public UserCommunictionModel get() {
    // The model is built before its fields are injected, and mGson and mApplication stay null
    // until the next two lines run.
    UserCommunictionModel instance = newInstance(repositoryManagerProvider.get());
    UserCommunictionModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UserCommunictionModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static UserCommunictionModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UserCommunictionModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link UserCommunictionModel#UserCommunictionModel(IRepositoryManager)}.
   */
  public static UserCommunictionModel newInstance(IRepositoryManager repositoryManager) {
    // Runs only the constructor, so a model made here alone has null Gson and Application.
    return new UserCommunictionModel(repositoryManager);
  }
}

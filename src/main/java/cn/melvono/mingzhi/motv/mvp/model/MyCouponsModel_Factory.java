/*
 * Produces MyCouponsModel instances. get() takes a repository manager from its provider, passes it
 * to the constructor, then fills the Gson and Application fields through the static setters of
 * MyCouponsModel_MembersInjector. The providers are stored, not read, when the factory is built,
 * so their values are fetched on every get(). Each call builds a new object. create() wires a
 * factory from providers; newInstance() builds one with unset fields.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCouponsModel_Factory implements Factory<MyCouponsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyCouponsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyCouponsModel get() {
    // At this point mGson and mApplication are still null; the two setter calls below fill them.
    MyCouponsModel instance = newInstance(repositoryManagerProvider.get());
    MyCouponsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MyCouponsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyCouponsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyCouponsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MyCouponsModel newInstance(IRepositoryManager repositoryManager) {
    return new MyCouponsModel(repositoryManager);
  }
}

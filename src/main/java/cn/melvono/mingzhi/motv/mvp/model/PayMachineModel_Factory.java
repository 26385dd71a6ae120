/*
 * Produces PayMachineModel instances. get() constructs the model with a repository manager from
 * its provider, then sets Gson and Application through PayMachineModel_MembersInjector's static
 * setters. Providers are kept unresolved until get() runs, so each call reads them again and
 * returns a separate object. create() builds the factory from three providers; newInstance() runs
 * only the constructor and leaves the injected fields unset.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayMachineModel_Factory implements Factory<PayMachineModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayMachineModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PayMachineModel get() {
    // Both injected fields are still null here; the next two lines must run before the model is
    // handed out.
    PayMachineModel instance = newInstance(repositoryManagerProvider.get());
    PayMachineModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PayMachineModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PayMachineModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PayMachineModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PayMachineModel newInstance(IRepositoryManager repositoryManager) {
    return new PayMachineModel(repositoryManager);
  }
}

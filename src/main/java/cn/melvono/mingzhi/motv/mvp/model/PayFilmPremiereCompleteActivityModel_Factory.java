/*
 * Builds PayFilmPremiereCompleteActivityModel objects. get() obtains a repository manager from its
 * provider and constructs the model with it. It then injects Gson and Application by calling the
 * static setters on PayFilmPremiereCompleteActivityModel_MembersInjector, which require the
 * instance to exist first. The stored providers are read only inside get(), so each call fetches
 * current values and returns a fresh model. create() wires the factory; newInstance() performs
 * construction alone, leaving both injected fields null.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayFilmPremiereCompleteActivityModel_Factory implements Factory<PayFilmPremiereCompleteActivityModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayFilmPremiereCompleteActivityModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PayFilmPremiereCompleteActivityModel get() {
    // Only the repository manager is set by the constructor; the two following setter calls
    // complete the object.
    PayFilmPremiereCompleteActivityModel instance = newInstance(repositoryManagerProvider.get());
    PayFilmPremiereCompleteActivityModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PayFilmPremiereCompleteActivityModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PayFilmPremiereCompleteActivityModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PayFilmPremiereCompleteActivityModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PayFilmPremiereCompleteActivityModel newInstance(
      IRepositoryManager repositoryManager) {
    return new PayFilmPremiereCompleteActivityModel(repositoryManager);
  }
}

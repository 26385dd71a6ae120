/*
 * Supplies AcceptTicketRecordModel to Dagger. It constructs the model with the repository manager,
 * then writes the Gson and Application fields through AcceptTicketRecordModel_MembersInjector's
 * static helpers, in that order.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcceptTicketRecordModel_Factory implements Factory<AcceptTicketRecordModel> {
  /**
   * Holding providers defers resolving each dependency until get() is called.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AcceptTicketRecordModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Builds a new model on each call, pulling fresh values from the three providers, for example
   * three provider reads per model.
   */
  @Override
  public AcceptTicketRecordModel get() {
    AcceptTicketRecordModel instance = newInstance(repositoryManagerProvider.get());
    AcceptTicketRecordModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AcceptTicketRecordModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry that wraps the given providers in a new factory.
   */
  public static AcceptTicketRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AcceptTicketRecordModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model built by constructor injection alone, leaving mGson and mApplication unset.
   */
  public static AcceptTicketRecordModel newInstance(IRepositoryManager repositoryManager) {
    return new AcceptTicketRecordModel(repositoryManager);
  }
}

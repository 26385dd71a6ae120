/*
 * Creates PayCompleteModel instances. get() first fetches a repository manager and passes it to
 * the constructor. Only then does it fill Gson and Application through
 * PayCompleteModel_MembersInjector's static setters, since those setters write into an existing
 * object. The factory keeps providers rather than values, so each get() reads them afresh and
 * returns a new model. create() builds the factory from providers; newInstance() constructs a
 * model without its injected fields.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayCompleteModel_Factory implements Factory<PayCompleteModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayCompleteModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PayCompleteModel get() {
    // Fields are unset after this line; skipping the two calls below would leave mGson and
    // mApplication null.
    PayCompleteModel instance = newInstance(repositoryManagerProvider.get());
    PayCompleteModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PayCompleteModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PayCompleteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PayCompleteModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PayCompleteModel newInstance(IRepositoryManager repositoryManager) {
    return new PayCompleteModel(repositoryManager);
  }
}

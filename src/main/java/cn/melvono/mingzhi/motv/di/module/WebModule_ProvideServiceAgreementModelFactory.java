/*
 * Produces WebContract.Model by fetching a WebModel from its provider and passing it to
 * WebModule.provideServiceAgreementModel. The static create method builds the factory. The
 * instance get and the static provide method share the null check, so a null model is rejected on
 * either path.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.WebContract;
import cn.melvono.mingzhi.motv.mvp.model.WebModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebModule_ProvideServiceAgreementModelFactory
    implements Factory<WebContract.Model> {
  private final WebModule module;

  /**
   * Queried on every get; the returned model is never stored here.
   */
  private final Provider<WebModel> modelProvider;

  public WebModule_ProvideServiceAgreementModelFactory(
      WebModule module, Provider<WebModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public WebContract.Model get() {
    // Fetches from the provider on each call, then delegates to the static method.
    return provideServiceAgreementModel(module, modelProvider.get());
  }

  public static WebModule_ProvideServiceAgreementModelFactory create(
      WebModule module, Provider<WebModel> modelProvider) {
    return new WebModule_ProvideServiceAgreementModelFactory(module, modelProvider);
  }

  /**
   * Lets code holding a WebModule and a WebModel obtain the contract without a factory.
   */
  public static WebContract.Model provideServiceAgreementModel(
      WebModule instance, WebModel model) {
    // A null from the module method throws NullPointerException with this message at injection
    // time.
    return Preconditions.checkNotNull(
        instance.provideServiceAgreementModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

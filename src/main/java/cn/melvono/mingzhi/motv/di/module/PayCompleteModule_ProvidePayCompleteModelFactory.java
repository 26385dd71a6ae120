/*
 * Turns a provider of the concrete payment-complete model into a provider of the contract model.
 * It goes through the module's method and checks that method's result for null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayCompleteContract;
import cn.melvono.mingzhi.motv.mvp.model.PayCompleteModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayCompleteModule_ProvidePayCompleteModelFactory implements Factory<PayCompleteContract.Model> {
  private final PayCompleteModule module;

  private final Provider<PayCompleteModel> modelProvider;

  public PayCompleteModule_ProvidePayCompleteModelFactory(PayCompleteModule module, Provider<PayCompleteModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PayCompleteContract.Model get() {
    // The model is fetched before the module is called. With the module shown above, the same
    // object comes back, just typed as the contract.
    return providePayCompleteModel(module, modelProvider.get());
  }

  public static PayCompleteModule_ProvidePayCompleteModelFactory create(PayCompleteModule module, Provider<PayCompleteModel> modelProvider) {
    return new PayCompleteModule_ProvidePayCompleteModelFactory(module, modelProvider);
  }

  /**
   * A null from the module triggers a NullPointerException with the message below.
   */
  public static PayCompleteContract.Model providePayCompleteModel(PayCompleteModule instance, PayCompleteModel model) {
    return Preconditions.checkNotNull(instance.providePayCompleteModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

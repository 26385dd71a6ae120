/*
 * Produces the payment contract model from a provider of the concrete payment model, routed
 * through the module's provider method and guarded against null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayContract;
import cn.melvono.mingzhi.motv.mvp.model.PayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayModule_ProvidePayModelFactory implements Factory<PayContract.Model> {
  private final PayModule module;

  private final Provider<PayModel> modelProvider;

  public PayModule_ProvidePayModelFactory(PayModule module, Provider<PayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PayContract.Model get() {
    // The provider runs first on every call, so its cost and failures occur before the module
    // method is reached.
    return providePayModel(module, modelProvider.get());
  }

  public static PayModule_ProvidePayModelFactory create(PayModule module, Provider<PayModel> modelProvider) {
    return new PayModule_ProvidePayModelFactory(module, modelProvider);
  }

  /**
   * Returns the module's result unchanged, or throws NullPointerException with the message below
   * if that result is null.
   */
  public static PayContract.Model providePayModel(PayModule instance, PayModel model) {
    return Preconditions.checkNotNull(instance.providePayModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

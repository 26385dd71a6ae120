/*
 * Yields the pay machine contract model by taking a concrete model from a provider, handing it to
 * the module's provider method and checking the result for null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayMachineContract;
import cn.melvono.mingzhi.motv.mvp.model.PayMachineModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayMachineModule_ProvidePayMachineModelFactory implements Factory<PayMachineContract.Model> {
  private final PayMachineModule module;

  /**
   * Queried once per get(), this is the only source of the model that this factory passes on.
   */
  private final Provider<PayMachineModel> modelProvider;

  public PayMachineModule_ProvidePayMachineModelFactory(PayMachineModule module, Provider<PayMachineModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PayMachineContract.Model get() {
    // The provider runs before the module method, so any failure in getting the model surfaces
    // first.
    return providePayMachineModel(module, modelProvider.get());
  }

  public static PayMachineModule_ProvidePayMachineModelFactory create(PayMachineModule module,
      Provider<PayMachineModel> modelProvider) {
    return new PayMachineModule_ProvidePayMachineModelFactory(module, modelProvider);
  }

  /**
   * This is static so callers can skip the factory. With the module shown above it returns the
   * argument unchanged, and a null throws NullPointerException.
   */
  public static PayMachineContract.Model providePayMachineModel(PayMachineModule instance, PayMachineModel model) {
    return Preconditions.checkNotNull(instance.providePayMachineModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

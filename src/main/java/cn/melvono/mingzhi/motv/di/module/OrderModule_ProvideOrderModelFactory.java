/*
 * Builds the order contract model by fetching a concrete order model from a provider and routing
 * it through the module's provider method, with a null check on the result.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.OrderContract;
import cn.melvono.mingzhi.motv.mvp.model.OrderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderModule_ProvideOrderModelFactory implements Factory<OrderContract.Model> {
  private final OrderModule module;

  private final Provider<OrderModel> modelProvider;

  public OrderModule_ProvideOrderModelFactory(OrderModule module, Provider<OrderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderContract.Model get() {
    // Each get() does a fresh provider lookup, and whether that yields a new object depends on the
    // provider passed in.
    return provideOrderModel(module, modelProvider.get());
  }

  public static OrderModule_ProvideOrderModelFactory create(OrderModule module, Provider<OrderModel> modelProvider) {
    return new OrderModule_ProvideOrderModelFactory(module, modelProvider);
  }

  /**
   * This static entry point can be used without a factory. A null from the module throws
   * NullPointerException.
   */
  public static OrderContract.Model provideOrderModel(OrderModule instance, OrderModel model) {
    return Preconditions.checkNotNull(instance.provideOrderModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the pay machine screen's contract view by asking the module on each request.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayMachineContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayMachineModule_ProvidePayMachineViewFactory implements Factory<PayMachineContract.View> {
  private final PayMachineModule module;

  public PayMachineModule_ProvidePayMachineViewFactory(PayMachineModule module) {
    this.module = module;
  }

  @Override
  public PayMachineContract.View get() {
    // Delegates to the static helper so instance and static lookups share one null check.
    return providePayMachineView(module);
  }

  public static PayMachineModule_ProvidePayMachineViewFactory create(PayMachineModule module) {
    return new PayMachineModule_ProvidePayMachineViewFactory(module);
  }

  /**
   * A module constructed with a null view throws NullPointerException here instead of injecting
   * null.
   */
  public static PayMachineContract.View providePayMachineView(PayMachineModule instance) {
    return Preconditions.checkNotNull(instance.providePayMachineView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

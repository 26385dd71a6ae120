/*
 * Supplies the payment-complete screen's contract view by delegating to the module and rejecting
 * null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayCompleteContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayCompleteModule_ProvidePayCompleteViewFactory implements Factory<PayCompleteContract.View> {
  private final PayCompleteModule module;

  public PayCompleteModule_ProvidePayCompleteViewFactory(PayCompleteModule module) {
    this.module = module;
  }

  @Override
  public PayCompleteContract.View get() {
    // Nothing is cached here. Each get() returns the view field the module was constructed with.
    return providePayCompleteView(module);
  }

  public static PayCompleteModule_ProvidePayCompleteViewFactory create(PayCompleteModule module) {
    return new PayCompleteModule_ProvidePayCompleteViewFactory(module);
  }

  /**
   * If that constructor received null, this check throws NullPointerException when the view is
   * first requested.
   */
  public static PayCompleteContract.View providePayCompleteView(PayCompleteModule instance) {
    return Preconditions.checkNotNull(instance.providePayCompleteView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

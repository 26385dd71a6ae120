/*
 * Hands out the WebContract.View that a WebModule supplies, calling the module's
 * provideServiceAgreementView on every get. It needs no dependency besides the module.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.WebContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebModule_ProvideServiceAgreementViewFactory
    implements Factory<WebContract.View> {
  private final WebModule module;

  public WebModule_ProvideServiceAgreementViewFactory(WebModule module) {
    this.module = module;
  }

  @Override
  public WebContract.View get() {
    // Delegates to the static method so that both paths share the null check.
    return provideServiceAgreementView(module);
  }

  public static WebModule_ProvideServiceAgreementViewFactory create(WebModule module) {
    return new WebModule_ProvideServiceAgreementViewFactory(module);
  }

  public static WebContract.View provideServiceAgreementView(WebModule instance) {
    // A null view from the module throws NullPointerException with the message below when the view
    // is requested.
    return Preconditions.checkNotNull(
        instance.provideServiceAgreementView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

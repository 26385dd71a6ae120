/*
 * Supplies the View captured in a FullScreenModule as a Dagger Factory. Every get() calls
 * provideFullScreenView on the module, with no caching.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FullScreenContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FullScreenModule_ProvideFullScreenViewFactory implements Factory<FullScreenContract.View> {
  private final FullScreenModule module;

  public FullScreenModule_ProvideFullScreenViewFactory(FullScreenModule module) {
    this.module = module;
  }

  @Override
  public FullScreenContract.View get() {
    return provideFullScreenView(module);
  }

  public static FullScreenModule_ProvideFullScreenViewFactory create(FullScreenModule module) {
    return new FullScreenModule_ProvideFullScreenViewFactory(module);
  }

  public static FullScreenContract.View provideFullScreenView(FullScreenModule instance) {
    // If the module was constructed with a null view, this throws NullPointerException with the
    // given message rather than injecting null.
    return Preconditions.checkNotNull(instance.provideFullScreenView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

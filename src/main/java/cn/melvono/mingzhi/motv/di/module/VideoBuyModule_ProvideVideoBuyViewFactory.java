/*
 * Hands out the VideoBuyContract.View held by a VideoBuyModule, going through the module's provide
 * method on every get. It needs no other dependency.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoBuyModule_ProvideVideoBuyViewFactory
    implements Factory<VideoBuyContract.View> {
  private final VideoBuyModule module;

  public VideoBuyModule_ProvideVideoBuyViewFactory(VideoBuyModule module) {
    this.module = module;
  }

  @Override
  public VideoBuyContract.View get() {
    // Delegates to the static method so the null check is shared.
    return provideVideoBuyView(module);
  }

  public static VideoBuyModule_ProvideVideoBuyViewFactory create(VideoBuyModule module) {
    return new VideoBuyModule_ProvideVideoBuyViewFactory(module);
  }

  public static VideoBuyContract.View provideVideoBuyView(VideoBuyModule instance) {
    // If the module was created with a null view, this throws NullPointerException when the view
    // is requested.
    return Preconditions.checkNotNull(
        instance.provideVideoBuyView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

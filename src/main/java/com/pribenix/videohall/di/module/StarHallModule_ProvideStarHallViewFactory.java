/*
 * Factory that hands Dagger the StarHallContract.View stored in a StarHallModule. The module is
 * fixed at creation, so every get() returns that module's view.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.StarHallContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StarHallModule_ProvideStarHallViewFactory implements Factory<StarHallContract.View> {
  private final StarHallModule module;

  public StarHallModule_ProvideStarHallViewFactory(StarHallModule module) {
    this.module = module;
  }

  @Override
  public StarHallContract.View get() {
    return provideStarHallView(module);
  }

  public static StarHallModule_ProvideStarHallViewFactory create(StarHallModule module) {
    return new StarHallModule_ProvideStarHallViewFactory(module);
  }

  public static StarHallContract.View provideStarHallView(StarHallModule instance) {
    // Fails with NullPointerException and this message when the module holds a null view.
    return Preconditions.checkNotNull(
        instance.provideStarHallView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

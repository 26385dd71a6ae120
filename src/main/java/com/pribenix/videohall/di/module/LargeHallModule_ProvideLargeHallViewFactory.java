/*
 * Factory that hands Dagger the LargeHallContract.View held by a LargeHallModule. The module is
 * fixed when the factory is created, so every get() returns that module's stored view.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.LargeHallContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LargeHallModule_ProvideLargeHallViewFactory implements Factory<LargeHallContract.View> {
  private final LargeHallModule module;

  public LargeHallModule_ProvideLargeHallViewFactory(LargeHallModule module) {
    this.module = module;
  }

  @Override
  public LargeHallContract.View get() {
    return provideLargeHallView(module);
  }

  public static LargeHallModule_ProvideLargeHallViewFactory create(LargeHallModule module) {
    return new LargeHallModule_ProvideLargeHallViewFactory(module);
  }

  public static LargeHallContract.View provideLargeHallView(LargeHallModule instance) {
    // Fails with NullPointerException and this message if the module was built with a null view.
    return Preconditions.checkNotNull(
        instance.provideLargeHallView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

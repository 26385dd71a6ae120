/*
 * Hands out the View held by a PlayShowModule. get() calls the module's provide method and fails
 * with a NullPointerException if it returns null, which happens when the module was built with a
 * null view.
 */
package com.pribenix.videohall.mvp.model;

import com.pribenix.videohall.mvp.contract.PlayShowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayShowModule_ProvidePlayShowViewFactory
    implements Factory<PlayShowContract.View> {
  private final PlayShowModule module;

  public PlayShowModule_ProvidePlayShowViewFactory(PlayShowModule module) {
    this.module = module;
  }

  @Override
  public PlayShowContract.View get() {
    return providePlayShowView(module);
  }

  public static PlayShowModule_ProvidePlayShowViewFactory create(PlayShowModule module) {
    return new PlayShowModule_ProvidePlayShowViewFactory(module);
  }

  public static PlayShowContract.View providePlayShowView(PlayShowModule instance) {
    // The null check runs on every call, not once when the factory is created.
    return Preconditions.checkNotNull(
        instance.providePlayShowView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

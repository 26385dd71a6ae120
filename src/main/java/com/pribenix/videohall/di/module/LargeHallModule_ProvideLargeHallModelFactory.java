/*
 * Factory that produces LargeHallContract.Model for Dagger by routing a LargeHallModel from its
 * provider through LargeHallModule.provideLargeHallModel. The instance get() and the static helper
 * share one path, so the null check applies both ways.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.LargeHallContract;
import com.pribenix.videohall.mvp.model.LargeHallModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LargeHallModule_ProvideLargeHallModelFactory implements Factory<LargeHallContract.Model> {
  private final LargeHallModule module;

  private final Provider<LargeHallModel> modelProvider;

  public LargeHallModule_ProvideLargeHallModelFactory(
      LargeHallModule module, Provider<LargeHallModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LargeHallContract.Model get() {
    // Requests a fresh LargeHallModel from the provider on each call; any reuse depends on the
    // provider that was passed in.
    return provideLargeHallModel(module, modelProvider.get());
  }

  public static LargeHallModule_ProvideLargeHallModelFactory create(
      LargeHallModule module, Provider<LargeHallModel> modelProvider) {
    return new LargeHallModule_ProvideLargeHallModelFactory(module, modelProvider);
  }

  public static LargeHallContract.Model provideLargeHallModel(
      LargeHallModule instance, LargeHallModel largeHallModel) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideLargeHallModel(largeHallModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}

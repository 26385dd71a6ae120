/*
 * Factory that produces StarHallContract.Model for Dagger by routing a StarHallModel from its
 * provider through StarHallModule.provideStarHallModel. The instance get() and the static helper
 * share one path, so the null check applies both ways.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.StarHallContract;
import com.pribenix.videohall.mvp.model.StarHallModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StarHallModule_ProvideStarHallModelFactory implements Factory<StarHallContract.Model> {
  private final StarHallModule module;

  private final Provider<StarHallModel> modelProvider;

  public StarHallModule_ProvideStarHallModelFactory(
      StarHallModule module, Provider<StarHallModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public StarHallContract.Model get() {
    // Requests a StarHallModel from the provider on each call; any reuse depends on the provider
    // that was passed in.
    return provideStarHallModel(module, modelProvider.get());
  }

  public static StarHallModule_ProvideStarHallModelFactory create(
      StarHallModule module, Provider<StarHallModel> modelProvider) {
    return new StarHallModule_ProvideStarHallModelFactory(module, modelProvider);
  }

  public static StarHallContract.Model provideStarHallModel(
      StarHallModule instance, StarHallModel starHallModel) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideStarHallModel(starHallModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}

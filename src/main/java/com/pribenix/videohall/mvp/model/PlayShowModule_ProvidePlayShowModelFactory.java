/*
 * Builds a PlayShowContract.Model on request by taking a PlayShowModel from its Provider and
 * passing it through the module's provide method. get() delegates to the static
 * providePlayShowModel. That method throws a NullPointerException with the fixed message if the
 * module returns null.
 */
package com.pribenix.videohall.mvp.model;

import com.pribenix.videohall.mvp.contract.PlayShowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayShowModule_ProvidePlayShowModelFactory
    implements Factory<PlayShowContract.Model> {
  private final PlayShowModule module;

  private final Provider<PlayShowModel> modelProvider;

  public PlayShowModule_ProvidePlayShowModelFactory(
      PlayShowModule module, Provider<PlayShowModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PlayShowContract.Model get() {
    // Each call reads modelProvider again, so whether the same model comes back depends on how
    // that provider is scoped.
    return providePlayShowModel(module, modelProvider.get());
  }

  public static PlayShowModule_ProvidePlayShowModelFactory create(
      PlayShowModule module, Provider<PlayShowModel> modelProvider) {
    return new PlayShowModule_ProvidePlayShowModelFactory(module, modelProvider);
  }

  public static PlayShowContract.Model providePlayShowModel(
      PlayShowModule instance, PlayShowModel model) {
    return Preconditions.checkNotNull(
        instance.providePlayShowModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

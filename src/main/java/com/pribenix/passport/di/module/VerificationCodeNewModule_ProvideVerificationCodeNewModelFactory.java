/*
 * Produces VerificationCodeNewContract.Model for the graph. get() takes a VerificationCodeNewModel
 * from the stored provider, routes it through the module's provide method, and throws if the
 * result is null. The module and provider are held for the factory's lifetime. The static create()
 * and provide method give alternate entry points with the same behaviour.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.VerificationCodeNewContract;
import com.pribenix.passport.mvp.model.VerificationCodeNewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerificationCodeNewModule_ProvideVerificationCodeNewModelFactory implements Factory<VerificationCodeNewContract.Model> {
  private final VerificationCodeNewModule module;

  private final Provider<VerificationCodeNewModel> modelProvider;

  public VerificationCodeNewModule_ProvideVerificationCodeNewModelFactory(
      VerificationCodeNewModule module, Provider<VerificationCodeNewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VerificationCodeNewContract.Model get() {
    // A new provider.get() runs on every call, so instance reuse comes from the provider's scope
    // rather than from here.
    return provideVerificationCodeNewModel(module, modelProvider.get());
  }

  public static VerificationCodeNewModule_ProvideVerificationCodeNewModelFactory create(
      VerificationCodeNewModule module, Provider<VerificationCodeNewModel> modelProvider) {
    return new VerificationCodeNewModule_ProvideVerificationCodeNewModelFactory(module, modelProvider);
  }

  public static VerificationCodeNewContract.Model provideVerificationCodeNewModel(
      VerificationCodeNewModule instance, VerificationCodeNewModel model) {
    // Because the module hands back its argument untouched, a null here can only come from the
    // provider.
    return Preconditions.checkNotNull(instance.provideVerificationCodeNewModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

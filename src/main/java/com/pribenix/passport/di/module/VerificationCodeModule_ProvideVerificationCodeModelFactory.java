/*
 * Builds VerificationCodeContract.Model on demand. Each get() pulls a VerificationCodeModel from
 * the stored provider, passes it through the module's provide method, and rejects a null result.
 * The module and provider are fixed at construction. create() and the static method give callers a
 * way in with or without an instance.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.VerificationCodeContract;
import com.pribenix.passport.mvp.model.VerificationCodeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerificationCodeModule_ProvideVerificationCodeModelFactory implements Factory<VerificationCodeContract.Model> {
  private final VerificationCodeModule module;

  private final Provider<VerificationCodeModel> modelProvider;

  public VerificationCodeModule_ProvideVerificationCodeModelFactory(VerificationCodeModule module,
      Provider<VerificationCodeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VerificationCodeContract.Model get() {
    // The provider is asked on every call. Whether this yields a new model or a cached one depends
    // on that provider's scoping, not on this factory.
    return provideVerificationCodeModel(module, modelProvider.get());
  }

  public static VerificationCodeModule_ProvideVerificationCodeModelFactory create(
      VerificationCodeModule module, Provider<VerificationCodeModel> modelProvider) {
    return new VerificationCodeModule_ProvideVerificationCodeModelFactory(module, modelProvider);
  }

  public static VerificationCodeContract.Model provideVerificationCodeModel(
      VerificationCodeModule instance, VerificationCodeModel model) {
    // The module returns its argument unchanged, so in practice this check catches a null coming
    // from the provider.
    return Preconditions.checkNotNull(instance.provideVerificationCodeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

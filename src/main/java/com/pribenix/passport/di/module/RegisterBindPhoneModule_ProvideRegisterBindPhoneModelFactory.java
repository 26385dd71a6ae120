/*
 * Resolves RegisterBindPhoneContract.Model for Dagger. get pulls a RegisterBindPhoneModel from
 * modelProvider and passes it, with the stored module, to the static
 * provideRegisterBindPhoneModel. That method returns the module's result, or throws a
 * NullPointerException if the result is null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.RegisterBindPhoneContract;
import com.pribenix.passport.mvp.model.RegisterBindPhoneModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterBindPhoneModule_ProvideRegisterBindPhoneModelFactory implements Factory<RegisterBindPhoneContract.Model> {
  private final RegisterBindPhoneModule module;

  /**
   * Read only inside get, so no model is requested while the factory is being built.
   */
  private final Provider<RegisterBindPhoneModel> modelProvider;

  public RegisterBindPhoneModule_ProvideRegisterBindPhoneModelFactory(
      RegisterBindPhoneModule module, Provider<RegisterBindPhoneModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RegisterBindPhoneContract.Model get() {
    // Every call queries the provider, so whether callers reuse one model depends on that
    // provider's scope.
    return provideRegisterBindPhoneModel(module, modelProvider.get());
  }

  public static RegisterBindPhoneModule_ProvideRegisterBindPhoneModelFactory create(
      RegisterBindPhoneModule module, Provider<RegisterBindPhoneModel> modelProvider) {
    return new RegisterBindPhoneModule_ProvideRegisterBindPhoneModelFactory(module, modelProvider);
  }

  public static RegisterBindPhoneContract.Model provideRegisterBindPhoneModel(
      RegisterBindPhoneModule instance, RegisterBindPhoneModel model) {
    return Preconditions.checkNotNull(
        instance.provideRegisterBindPhoneModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces SignNameContract.Model for Dagger. Each get fetches a SignNameModel from modelProvider
 * and passes it with the stored module to the static provideSignNameModel. That method calls the
 * module's method and throws a NullPointerException instead of returning null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.SignNameContract;
import com.pribenix.passport.mvp.model.SignNameModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignNameModule_ProvideSignNameModelFactory implements Factory<SignNameContract.Model> {
  private final SignNameModule module;

  private final Provider<SignNameModel> modelProvider;

  public SignNameModule_ProvideSignNameModelFactory(SignNameModule module,
      Provider<SignNameModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SignNameContract.Model get() {
    return provideSignNameModel(module, modelProvider.get());
  }

  public static SignNameModule_ProvideSignNameModelFactory create(SignNameModule module,
      Provider<SignNameModel> modelProvider) {
    return new SignNameModule_ProvideSignNameModelFactory(module, modelProvider);
  }

  /**
   * Public and static, so a caller holding a module and a model can run the same conversion and
   * null check without a factory.
   */
  public static SignNameContract.Model provideSignNameModel(
      SignNameModule instance, SignNameModel model) {
    return Preconditions.checkNotNull(
        instance.provideSignNameModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies BackPwdContract.Model to Dagger: get() pulls a BackPwdModel from modelProvider, routes
 * it through BackPwdModule.provideBackPwdModel and rejects a null result.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.BackPwdContract;
import com.pribenix.passport.mvp.model.BackPwdModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BackPwdModule_ProvideBackPwdModelFactory implements Factory<BackPwdContract.Model> {
  private final BackPwdModule module;

  private final Provider<BackPwdModel> modelProvider;

  public BackPwdModule_ProvideBackPwdModelFactory(
      BackPwdModule module, Provider<BackPwdModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BackPwdContract.Model get() {
    // Asks modelProvider afresh on every call, and since this class caches nothing, once-per-scope
    // reuse must come from whatever wraps it.
    return provideBackPwdModel(module, modelProvider.get());
  }

  public static BackPwdModule_ProvideBackPwdModelFactory create(
      BackPwdModule module, Provider<BackPwdModel> modelProvider) {
    return new BackPwdModule_ProvideBackPwdModelFactory(module, modelProvider);
  }

  public static BackPwdContract.Model provideBackPwdModel(
      BackPwdModule instance, BackPwdModel model) {
    // A null from the module method becomes a NullPointerException with the message below instead
    // of being passed on.
    return Preconditions.checkNotNull(
        instance.provideBackPwdModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies LoginPwdContract.Model to Dagger: get() asks modelProvider for a LoginPwdModel, passes
 * it through LoginPwdModule.provideLoginPwdModel and rejects a null result.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.LoginPwdContract;
import com.pribenix.passport.mvp.model.LoginPwdModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPwdModule_ProvideLoginPwdModelFactory implements Factory<LoginPwdContract.Model> {
  private final LoginPwdModule module;

  private final Provider<LoginPwdModel> modelProvider;

  public LoginPwdModule_ProvideLoginPwdModelFactory(
      LoginPwdModule module, Provider<LoginPwdModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LoginPwdContract.Model get() {
    // Queries modelProvider on every call, and this class caches nothing, so once-per-scope reuse
    // must come from whoever wraps it.
    return provideLoginPwdModel(module, modelProvider.get());
  }

  public static LoginPwdModule_ProvideLoginPwdModelFactory create(
      LoginPwdModule module, Provider<LoginPwdModel> modelProvider) {
    return new LoginPwdModule_ProvideLoginPwdModelFactory(module, modelProvider);
  }

  public static LoginPwdContract.Model provideLoginPwdModel(
      LoginPwdModule instance, LoginPwdModel model) {
    // A null from the module method is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideLoginPwdModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies LoginContract.Model to Dagger: get() takes a LoginModel from modelProvider, routes it
 * through NewLoginModule.provideNewLoginModel and rejects a null result.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.LoginContract;
import com.pribenix.passport.mvp.model.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewLoginModule_ProvideNewLoginModelFactory implements Factory<LoginContract.Model> {
  private final NewLoginModule module;

  private final Provider<LoginModel> modelProvider;

  public NewLoginModule_ProvideNewLoginModelFactory(
      NewLoginModule module, Provider<LoginModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LoginContract.Model get() {
    // Asks modelProvider on each call and keeps no copy, so scoping must be applied by whatever
    // wraps this factory.
    return provideNewLoginModel(module, modelProvider.get());
  }

  public static NewLoginModule_ProvideNewLoginModelFactory create(
      NewLoginModule module, Provider<LoginModel> modelProvider) {
    return new NewLoginModule_ProvideNewLoginModelFactory(module, modelProvider);
  }

  public static LoginContract.Model provideNewLoginModel(
      NewLoginModule instance, LoginModel model) {
    // If the module method returns null, this throws NullPointerException with the message below
    // instead of passing null on.
    return Preconditions.checkNotNull(
        instance.provideNewLoginModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

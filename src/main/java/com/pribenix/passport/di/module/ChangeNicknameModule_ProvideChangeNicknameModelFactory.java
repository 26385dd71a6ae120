/*
 * Supplies ChangeNicknameContract.Model to Dagger: get() obtains a ChangeNicknameModel from
 * modelProvider, passes it to ChangeNicknameModule.provideChangeNicknameModel and rejects a null
 * return.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.ChangeNicknameContract;
import com.pribenix.passport.mvp.model.ChangeNicknameModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeNicknameModule_ProvideChangeNicknameModelFactory implements Factory<ChangeNicknameContract.Model> {
  private final ChangeNicknameModule module;

  /**
   * Supplies the concrete model, and it is consulted on every get() rather than once.
   */
  private final Provider<ChangeNicknameModel> modelProvider;

  public ChangeNicknameModule_ProvideChangeNicknameModelFactory(
      ChangeNicknameModule module, Provider<ChangeNicknameModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChangeNicknameContract.Model get() {
    // Keeps no instance of its own, so reuse across calls depends on how the caller wraps this
    // factory, for example for @ActivityScope.
    return provideChangeNicknameModel(module, modelProvider.get());
  }

  public static ChangeNicknameModule_ProvideChangeNicknameModelFactory create(
      ChangeNicknameModule module, Provider<ChangeNicknameModel> modelProvider) {
    return new ChangeNicknameModule_ProvideChangeNicknameModelFactory(module, modelProvider);
  }

  public static ChangeNicknameContract.Model provideChangeNicknameModel(
      ChangeNicknameModule instance, ChangeNicknameModel model) {
    // Turns a null from the module method into a NullPointerException carrying the message below,
    // rather than letting null reach the injected class.
    return Preconditions.checkNotNull(
        instance.provideChangeNicknameModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

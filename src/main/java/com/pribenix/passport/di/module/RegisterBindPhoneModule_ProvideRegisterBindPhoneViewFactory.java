/*
 * Gives Dagger the View stored in a RegisterBindPhoneModule. get forwards to the static
 * provideRegisterBindPhoneView, which wraps the module call in a null check.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.RegisterBindPhoneContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterBindPhoneModule_ProvideRegisterBindPhoneViewFactory implements Factory<RegisterBindPhoneContract.View> {
  /**
   * The only state, held for the factory's lifetime.
   */
  private final RegisterBindPhoneModule module;

  public RegisterBindPhoneModule_ProvideRegisterBindPhoneViewFactory(
      RegisterBindPhoneModule module) {
    this.module = module;
  }

  @Override
  public RegisterBindPhoneContract.View get() {
    return provideRegisterBindPhoneView(module);
  }

  public static RegisterBindPhoneModule_ProvideRegisterBindPhoneViewFactory create(RegisterBindPhoneModule module) {
    return new RegisterBindPhoneModule_ProvideRegisterBindPhoneViewFactory(module);
  }

  public static RegisterBindPhoneContract.View provideRegisterBindPhoneView(
      RegisterBindPhoneModule instance) {
    // The module returns its constructor argument unchanged, so a module built with null makes
    // this throw a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        instance.provideRegisterBindPhoneView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

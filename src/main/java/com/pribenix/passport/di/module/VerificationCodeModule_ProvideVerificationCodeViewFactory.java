/*
 * Supplies VerificationCodeContract.View from a VerificationCodeModule. Each get() reads the
 * module's stored view and throws NullPointerException if it is null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.VerificationCodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerificationCodeModule_ProvideVerificationCodeViewFactory implements Factory<VerificationCodeContract.View> {
  private final VerificationCodeModule module;

  public VerificationCodeModule_ProvideVerificationCodeViewFactory(VerificationCodeModule module) {
    this.module = module;
  }

  @Override
  public VerificationCodeContract.View get() {
    return provideVerificationCodeView(module);
  }

  public static VerificationCodeModule_ProvideVerificationCodeViewFactory create(
      VerificationCodeModule module) {
    return new VerificationCodeModule_ProvideVerificationCodeViewFactory(module);
  }

  public static VerificationCodeContract.View provideVerificationCodeView(
      VerificationCodeModule instance) {
    // The module returns the view it was built with, so this fails whenever that module was
    // constructed with null.
    return Preconditions.checkNotNull(instance.provideVerificationCodeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

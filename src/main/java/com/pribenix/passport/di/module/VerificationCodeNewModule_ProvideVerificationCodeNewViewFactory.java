/*
 * Supplies VerificationCodeNewContract.View from a VerificationCodeNewModule. get() reads the
 * module's stored view each time and throws NullPointerException when it is null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.VerificationCodeNewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerificationCodeNewModule_ProvideVerificationCodeNewViewFactory implements Factory<VerificationCodeNewContract.View> {
  private final VerificationCodeNewModule module;

  public VerificationCodeNewModule_ProvideVerificationCodeNewViewFactory(
      VerificationCodeNewModule module) {
    this.module = module;
  }

  @Override
  public VerificationCodeNewContract.View get() {
    return provideVerificationCodeNewView(module);
  }

  public static VerificationCodeNewModule_ProvideVerificationCodeNewViewFactory create(
      VerificationCodeNewModule module) {
    return new VerificationCodeNewModule_ProvideVerificationCodeNewViewFactory(module);
  }

  public static VerificationCodeNewContract.View provideVerificationCodeNewView(
      VerificationCodeNewModule instance) {
    // Fails whenever the module was constructed with a null view. The message names the broken
    // non-null rule.
    return Preconditions.checkNotNull(instance.provideVerificationCodeNewView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands the SignNameContract.View held by a SignNameModule to Dagger's graph. Each get() asks the
 * module again and refuses a null result, so a missing view fails here and not later.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.SignNameContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignNameModule_ProvideSignNameViewFactory implements Factory<SignNameContract.View> {
  private final SignNameModule module;

  public SignNameModule_ProvideSignNameViewFactory(SignNameModule module) {
    this.module = module;
  }

  @Override
  public SignNameContract.View get() {
    return provideSignNameView(module);
  }

  public static SignNameModule_ProvideSignNameViewFactory create(SignNameModule module) {
    return new SignNameModule_ProvideSignNameViewFactory(module);
  }

  /**
   * This static form lets callers reuse the null check without building a factory. A null throws
   * NullPointerException with this message.
   */
  public static SignNameContract.View provideSignNameView(SignNameModule instance) {
    return Preconditions.checkNotNull(instance.provideSignNameView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

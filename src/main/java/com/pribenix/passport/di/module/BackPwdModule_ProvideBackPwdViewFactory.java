/*
 * Supplies BackPwdContract.View to Dagger by reading it from the module, throwing
 * NullPointerException if it is null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.BackPwdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackPwdModule_ProvideBackPwdViewFactory implements Factory<BackPwdContract.View> {
  private final BackPwdModule module;

  public BackPwdModule_ProvideBackPwdViewFactory(BackPwdModule module) {
    this.module = module;
  }

  @Override
  public BackPwdContract.View get() {
    // The module never reassigns its view, so every call yields the instance given to the
    // BackPwdModule constructor.
    return provideBackPwdView(module);
  }

  public static BackPwdModule_ProvideBackPwdViewFactory create(BackPwdModule module) {
    return new BackPwdModule_ProvideBackPwdViewFactory(module);
  }

  public static BackPwdContract.View provideBackPwdView(BackPwdModule instance) {
    // A failure here means the module was built with a null view.
    return Preconditions.checkNotNull(
        instance.provideBackPwdView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

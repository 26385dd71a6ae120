/*
 * Supplies LoginPwdContract.View to Dagger by reading it from the module and throwing
 * NullPointerException if it is null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.LoginPwdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPwdModule_ProvideLoginPwdViewFactory implements Factory<LoginPwdContract.View> {
  private final LoginPwdModule module;

  public LoginPwdModule_ProvideLoginPwdViewFactory(LoginPwdModule module) {
    this.module = module;
  }

  @Override
  public LoginPwdContract.View get() {
    // The module never reassigns its view, so every call returns the instance given to the
    // LoginPwdModule constructor.
    return provideLoginPwdView(module);
  }

  public static LoginPwdModule_ProvideLoginPwdViewFactory create(LoginPwdModule module) {
    return new LoginPwdModule_ProvideLoginPwdViewFactory(module);
  }

  public static LoginPwdContract.View provideLoginPwdView(LoginPwdModule instance) {
    // Throws when the module was built with a null view.
    return Preconditions.checkNotNull(
        instance.provideLoginPwdView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

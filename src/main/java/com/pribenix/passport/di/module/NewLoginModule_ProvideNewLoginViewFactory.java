/*
 * Supplies the login view held by a NewLoginModule to Dagger. get passes the stored module to the
 * static provideNewLoginView, which calls the module's provider method. If that method returns
 * null, Preconditions throws a NullPointerException with a fixed message, so get never returns
 * null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewLoginModule_ProvideNewLoginViewFactory implements Factory<LoginContract.View> {
  private final NewLoginModule module;

  public NewLoginModule_ProvideNewLoginViewFactory(NewLoginModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    return provideNewLoginView(module);
  }

  public static NewLoginModule_ProvideNewLoginViewFactory create(NewLoginModule module) {
    return new NewLoginModule_ProvideNewLoginViewFactory(module);
  }

  public static LoginContract.View provideNewLoginView(NewLoginModule instance) {
    return Preconditions.checkNotNull(instance.provideNewLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Serves the view kept in a PersonInfoModule to Dagger as a Factory. get routes through the static
 * providePersonInfoView, which adds a null check.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonInfoModule_ProvidePersonInfoViewFactory implements Factory<PersonInfoContract.View> {
  private final PersonInfoModule module;

  public PersonInfoModule_ProvidePersonInfoViewFactory(PersonInfoModule module) {
    this.module = module;
  }

  @Override
  public PersonInfoContract.View get() {
    return providePersonInfoView(module);
  }

  public static PersonInfoModule_ProvidePersonInfoViewFactory create(PersonInfoModule module) {
    return new PersonInfoModule_ProvidePersonInfoViewFactory(module);
  }

  public static PersonInfoContract.View providePersonInfoView(
      PersonInfoModule instance) {
    // A null view in the module becomes a NullPointerException with the message shown, never a
    // null injection.
    return Preconditions.checkNotNull(
        instance.providePersonInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

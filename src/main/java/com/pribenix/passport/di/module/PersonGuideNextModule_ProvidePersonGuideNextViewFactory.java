/*
 * Passes the view stored in a PersonGuideNextModule to Dagger. get forwards to the static
 * providePersonGuideNextView, which calls the module and refuses null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonGuideNextContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonGuideNextModule_ProvidePersonGuideNextViewFactory implements Factory<PersonGuideNextContract.View> {
  /**
   * The only state, held for the factory's lifetime.
   */
  private final PersonGuideNextModule module;

  public PersonGuideNextModule_ProvidePersonGuideNextViewFactory(PersonGuideNextModule module) {
    this.module = module;
  }

  @Override
  public PersonGuideNextContract.View get() {
    return providePersonGuideNextView(module);
  }

  public static PersonGuideNextModule_ProvidePersonGuideNextViewFactory create(PersonGuideNextModule module) {
    return new PersonGuideNextModule_ProvidePersonGuideNextViewFactory(module);
  }

  public static PersonGuideNextContract.View providePersonGuideNextView(
      PersonGuideNextModule instance) {
    // If the module was constructed with a null view, requesting the view throws a
    // NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        instance.providePersonGuideNextView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

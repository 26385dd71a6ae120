/*
 * Exposes the view held by a PersonGuideModule as a Dagger Factory. get and the static
 * providePersonGuideView both end in the module's method plus a null check.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonGuideContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonGuideModule_ProvidePersonGuideViewFactory implements Factory<PersonGuideContract.View> {
  private final PersonGuideModule module;

  public PersonGuideModule_ProvidePersonGuideViewFactory(PersonGuideModule module) {
    this.module = module;
  }

  @Override
  public PersonGuideContract.View get() {
    return providePersonGuideView(module);
  }

  public static PersonGuideModule_ProvidePersonGuideViewFactory create(PersonGuideModule module) {
    return new PersonGuideModule_ProvidePersonGuideViewFactory(module);
  }

  public static PersonGuideContract.View providePersonGuideView(
      PersonGuideModule instance) {
    // A module constructed with a null view makes this throw a NullPointerException with the given
    // message instead of returning null.
    return Preconditions.checkNotNull(
        instance.providePersonGuideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

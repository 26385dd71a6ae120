/*
 * Hands Dagger the PersonGuideFinish view stored in a PersonGuideFinishModule. get delegates to
 * the static method, so both paths share one null check.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonGuideFinishContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonGuideFinishModule_ProvidePersonGuideFinishViewFactory implements Factory<PersonGuideFinishContract.View> {
  private final PersonGuideFinishModule module;

  public PersonGuideFinishModule_ProvidePersonGuideFinishViewFactory(
      PersonGuideFinishModule module) {
    this.module = module;
  }

  @Override
  public PersonGuideFinishContract.View get() {
    return providePersonGuideFinishView(module);
  }

  public static PersonGuideFinishModule_ProvidePersonGuideFinishViewFactory create(
      PersonGuideFinishModule module) {
    return new PersonGuideFinishModule_ProvidePersonGuideFinishViewFactory(module);
  }

  public static PersonGuideFinishContract.View providePersonGuideFinishView(
      PersonGuideFinishModule instance) {
    // The module returns whatever view its constructor received. A module built with null
    // therefore makes this throw a NullPointerException with the message shown, rather than
    // injecting null.
    return Preconditions.checkNotNull(
        instance.providePersonGuideFinishView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

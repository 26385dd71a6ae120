/*
 * Supplies AllRoomContract.View by reading it from the module instance, which returns the view
 * given to the module's constructor; the factory stores only that module.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.AllRoomContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllRoomModule_ProvideAllRoomViewFactory implements Factory<AllRoomContract.View> {
  private final AllRoomModule module;

  public AllRoomModule_ProvideAllRoomViewFactory(AllRoomModule module) {
    this.module = module;
  }

  @Override
  public AllRoomContract.View get() {
    return provideAllRoomView(module);
  }

  public static AllRoomModule_ProvideAllRoomViewFactory create(AllRoomModule module) {
    return new AllRoomModule_ProvideAllRoomViewFactory(module);
  }

  public static AllRoomContract.View provideAllRoomView(AllRoomModule instance) {
    // A module built with a null view makes this throw NullPointerException at the first lookup
    // instead of handing null to a dependent.
    return Preconditions.checkNotNull(instance.provideAllRoomView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

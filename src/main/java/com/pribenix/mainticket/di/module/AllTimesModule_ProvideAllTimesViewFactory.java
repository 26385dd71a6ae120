/*
 * Supplies AllTimesContract.View by returning the view held by the given module, which is the one
 * passed to that module's constructor.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.AllTimesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllTimesModule_ProvideAllTimesViewFactory implements Factory<AllTimesContract.View> {
  private final AllTimesModule module;

  public AllTimesModule_ProvideAllTimesViewFactory(AllTimesModule module) {
    this.module = module;
  }

  @Override
  public AllTimesContract.View get() {
    return provideAllTimesView(module);
  }

  public static AllTimesModule_ProvideAllTimesViewFactory create(AllTimesModule module) {
    return new AllTimesModule_ProvideAllTimesViewFactory(module);
  }

  /**
   * The static form lets a caller get the view from a module without a factory object; a null view
   * throws NullPointerException here.
   */
  public static AllTimesContract.View provideAllTimesView(AllTimesModule instance) {
    return Preconditions.checkNotNull(instance.provideAllTimesView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

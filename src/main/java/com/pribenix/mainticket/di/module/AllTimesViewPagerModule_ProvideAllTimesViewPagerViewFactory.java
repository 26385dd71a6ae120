/*
 * Supplies AllTimesViewPagerContract.View by reading the view out of the module instance it was
 * created with; it holds no other state.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.AllTimesViewPagerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllTimesViewPagerModule_ProvideAllTimesViewPagerViewFactory implements Factory<AllTimesViewPagerContract.View> {
  private final AllTimesViewPagerModule module;

  public AllTimesViewPagerModule_ProvideAllTimesViewPagerViewFactory(AllTimesViewPagerModule module) {
    this.module = module;
  }

  @Override
  public AllTimesViewPagerContract.View get() {
    return provideAllTimesViewPagerView(module);
  }

  public static AllTimesViewPagerModule_ProvideAllTimesViewPagerViewFactory create(
      AllTimesViewPagerModule module) {
    // Creating the factory does not touch the module; the view is read only when get() runs.
    return new AllTimesViewPagerModule_ProvideAllTimesViewPagerViewFactory(module);
  }

  public static AllTimesViewPagerContract.View provideAllTimesViewPagerView(
      AllTimesViewPagerModule instance) {
    // Throws NullPointerException if the module was given a null view.
    return Preconditions.checkNotNull(instance.provideAllTimesViewPagerView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

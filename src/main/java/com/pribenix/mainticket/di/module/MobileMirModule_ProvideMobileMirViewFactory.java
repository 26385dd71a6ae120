/*
 * Supplies MobileMirContract.View by reading the view from the module it wraps, which returns
 * whatever was passed to the module's constructor.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.MobileMirContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileMirModule_ProvideMobileMirViewFactory implements Factory<MobileMirContract.View> {
  private final MobileMirModule module;

  public MobileMirModule_ProvideMobileMirViewFactory(MobileMirModule module) {
    this.module = module;
  }

  @Override
  public MobileMirContract.View get() {
    return provideMobileMirView(module);
  }

  public static MobileMirModule_ProvideMobileMirViewFactory create(MobileMirModule module) {
    return new MobileMirModule_ProvideMobileMirViewFactory(module);
  }

  public static MobileMirContract.View provideMobileMirView(MobileMirModule instance) {
    // The check makes a module built with a null view fail here with NullPointerException instead
    // of handing null to a dependent.
    return Preconditions.checkNotNull(instance.provideMobileMirView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

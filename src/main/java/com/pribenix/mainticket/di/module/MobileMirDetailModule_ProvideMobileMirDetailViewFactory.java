/*
 * Supplies MobileMirDetailContract.View by returning the view held by the wrapped module, which is
 * the one given to that module's constructor; the module is the factory's only state.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.MobileMirDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileMirDetailModule_ProvideMobileMirDetailViewFactory implements Factory<MobileMirDetailContract.View> {
  private final MobileMirDetailModule module;

  public MobileMirDetailModule_ProvideMobileMirDetailViewFactory(MobileMirDetailModule module) {
    this.module = module;
  }

  @Override
  public MobileMirDetailContract.View get() {
    return provideMobileMirDetailView(module);
  }

  public static MobileMirDetailModule_ProvideMobileMirDetailViewFactory create(
      MobileMirDetailModule module) {
    return new MobileMirDetailModule_ProvideMobileMirDetailViewFactory(module);
  }

  public static MobileMirDetailContract.View provideMobileMirDetailView(
      MobileMirDetailModule instance) {
    // If the module was built with a null view, this throws NullPointerException at lookup rather
    // than passing null on.
    return Preconditions.checkNotNull(instance.provideMobileMirDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

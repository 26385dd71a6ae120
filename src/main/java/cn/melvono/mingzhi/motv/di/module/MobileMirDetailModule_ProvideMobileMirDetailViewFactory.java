/*
 * Supplies the detail screen's contract view by asking the module on every request and refusing a
 * null answer.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MobileMirDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileMirDetailModule_ProvideMobileMirDetailViewFactory implements Factory<MobileMirDetailContract.View> {
  private final MobileMirDetailModule module;

  public MobileMirDetailModule_ProvideMobileMirDetailViewFactory(MobileMirDetailModule module) {
    this.module = module;
  }

  @Override
  public MobileMirDetailContract.View get() {
    // Each call goes back to the module. With the module shown above, this is the view captured in
    // its constructor.
    return provideMobileMirDetailView(module);
  }

  public static MobileMirDetailModule_ProvideMobileMirDetailViewFactory create(MobileMirDetailModule module) {
    return new MobileMirDetailModule_ProvideMobileMirDetailViewFactory(module);
  }

  /**
   * A module built with a null view fails here with a NullPointerException.
   */
  public static MobileMirDetailContract.View provideMobileMirDetailView(MobileMirDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideMobileMirDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

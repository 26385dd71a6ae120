/*
 * Provides TalkBackAreaContract.View by reading it back from the TalkBackAreaModule instance. That
 * module returns the view given to its constructor. If the module was constructed with null, get()
 * throws NullPointerException through the non-null check here.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackAreaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalkBackAreaModule_ProvideTalkBackAreaViewFactory implements Factory<TalkBackAreaContract.View> {
  private final TalkBackAreaModule module;

  public TalkBackAreaModule_ProvideTalkBackAreaViewFactory(TalkBackAreaModule module) {
    this.module = module;
  }

  @Override
  public TalkBackAreaContract.View get() {
    return provideTalkBackAreaView(module);
  }

  public static TalkBackAreaModule_ProvideTalkBackAreaViewFactory create(TalkBackAreaModule module) {
    return new TalkBackAreaModule_ProvideTalkBackAreaViewFactory(module);
  }

  public static TalkBackAreaContract.View provideTalkBackAreaView(TalkBackAreaModule instance) {
    return Preconditions.checkNotNull(instance.provideTalkBackAreaView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Turns the module's provideTalkBackAreaModel into a Factory for TalkBackAreaContract.Model. Each
 * get() fetches a TalkBackAreaModel from modelProvider and passes it, with the stored module, to
 * the static provideTalkBackAreaModel. It returns the module's result only if that result is
 * non-null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TalkBackAreaContract;
import cn.melvono.mingzhi.motv.mvp.model.TalkBackAreaModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TalkBackAreaModule_ProvideTalkBackAreaModelFactory implements Factory<TalkBackAreaContract.Model> {
  private final TalkBackAreaModule module;

  /**
   * Source of the concrete model; TalkBackAreaModule receives whatever this returns and passes it
   * back unchanged.
   */
  private final Provider<TalkBackAreaModel> modelProvider;

  public TalkBackAreaModule_ProvideTalkBackAreaModelFactory(TalkBackAreaModule module,
      Provider<TalkBackAreaModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TalkBackAreaContract.Model get() {
    return provideTalkBackAreaModel(module, modelProvider.get());
  }

  public static TalkBackAreaModule_ProvideTalkBackAreaModelFactory create(TalkBackAreaModule module,
      Provider<TalkBackAreaModel> modelProvider) {
    return new TalkBackAreaModule_ProvideTalkBackAreaModelFactory(module, modelProvider);
  }

  public static TalkBackAreaContract.Model provideTalkBackAreaModel(TalkBackAreaModule instance,
      TalkBackAreaModel model) {
    return Preconditions.checkNotNull(instance.provideTalkBackAreaModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

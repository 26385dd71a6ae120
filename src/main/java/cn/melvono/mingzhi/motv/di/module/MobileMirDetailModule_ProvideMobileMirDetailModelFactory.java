/*
 * Produces the detail contract model by pulling a concrete model from a provider and passing it
 * through the module's provider method, whose result must not be null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MobileMirDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.MobileMirDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileMirDetailModule_ProvideMobileMirDetailModelFactory implements Factory<MobileMirDetailContract.Model> {
  private final MobileMirDetailModule module;

  /**
   * The model is resolved lazily: one is requested only when get() runs, and again on each call.
   */
  private final Provider<MobileMirDetailModel> modelProvider;

  public MobileMirDetailModule_ProvideMobileMirDetailModelFactory(MobileMirDetailModule module, Provider<MobileMirDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MobileMirDetailContract.Model get() {
    // The order matters here. The provider is queried first and its result then goes to the static
    // helper, so a failure inside the provider surfaces before the module is touched.
    return provideMobileMirDetailModel(module, modelProvider.get());
  }

  public static MobileMirDetailModule_ProvideMobileMirDetailModelFactory create(MobileMirDetailModule module, Provider<MobileMirDetailModel> modelProvider) {
    return new MobileMirDetailModule_ProvideMobileMirDetailModelFactory(module, modelProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module yields null.
   */
  public static MobileMirDetailContract.Model provideMobileMirDetailModel(MobileMirDetailModule instance, MobileMirDetailModel model) {
    return Preconditions.checkNotNull(instance.provideMobileMirDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

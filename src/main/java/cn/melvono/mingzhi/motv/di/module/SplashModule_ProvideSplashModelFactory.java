/*
 * Provides SplashContract.Model by taking a SplashModel from modelProvider and handing it to
 * SplashModule.provideSplashModel. The instance get() forwards to the static provideSplashModel,
 * which holds the null check, so callers using either route get the same behavior.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.SplashContract;
import cn.melvono.mingzhi.motv.mvp.model.SplashModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvideSplashModelFactory implements Factory<SplashContract.Model> {
  private final SplashModule module;

  /**
   * Called once per get(), before the module method runs, so any failure building the SplashModel
   * surfaces at that point.
   */
  private final Provider<SplashModel> modelProvider;

  public SplashModule_ProvideSplashModelFactory(SplashModule module,
      Provider<SplashModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SplashContract.Model get() {
    return provideSplashModel(module, modelProvider.get());
  }

  public static SplashModule_ProvideSplashModelFactory create(SplashModule module,
      Provider<SplashModel> modelProvider) {
    return new SplashModule_ProvideSplashModelFactory(module, modelProvider);
  }

  public static SplashContract.Model provideSplashModel(SplashModule instance, SplashModel model) {
    return Preconditions.checkNotNull(instance.provideSplashModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

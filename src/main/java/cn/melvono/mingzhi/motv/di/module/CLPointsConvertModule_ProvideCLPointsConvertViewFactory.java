/*
 * Exposes the view held by a CLPointsConvertModule as a CLPointsConvertContract.View: get()
 * forwards the stored module to the static provideCLPointsConvertView, which reads the module's
 * view and fails on null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CLPointsConvertContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ================================================
 * Delete Tips：Dagger 生成的对象，请不要手动修改
 * ================================================
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CLPointsConvertModule_ProvideCLPointsConvertViewFactory implements Factory<CLPointsConvertContract.View> {
  // Set once; every get() reads the same module and therefore the same view object.
  private final CLPointsConvertModule module;

  public CLPointsConvertModule_ProvideCLPointsConvertViewFactory(CLPointsConvertModule module) {
    this.module = module;
  }

  @Override
  public CLPointsConvertContract.View get() {
    return provideCLPointsConvertView(module);
  }

  public static CLPointsConvertModule_ProvideCLPointsConvertViewFactory create(
      CLPointsConvertModule module) {
    // Same result as calling the public constructor.
    return new CLPointsConvertModule_ProvideCLPointsConvertViewFactory(module);
  }

  public static CLPointsConvertContract.View provideCLPointsConvertView(
      CLPointsConvertModule instance) {
    // Throws NullPointerException with this message when the module's view is null.
    return Preconditions.checkNotNull(instance.provideCLPointsConvertView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

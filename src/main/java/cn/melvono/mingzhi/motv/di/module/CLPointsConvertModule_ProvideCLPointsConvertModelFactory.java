/*
 * Creates a CLPointsConvertContract.Model on each get() by obtaining a CLPointsConvertModel from
 * its provider and passing it with the stored CLPointsConvertModule to the static
 * provideCLPointsConvertModel. That static method calls the module's provide method and throws if
 * the result is null, so callers of either get() or the static method receive a non-null Model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CLPointsConvertContract;
import cn.melvono.mingzhi.motv.mvp.model.CLPointsConvertModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ================================================
 * Delete Tips：Dagger 生成的对象，请不要手动修改
 * ================================================
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CLPointsConvertModule_ProvideCLPointsConvertModelFactory implements Factory<CLPointsConvertContract.Model> {
  private final CLPointsConvertModule module;

  // Not cached here; each get() asks it again.
  private final Provider<CLPointsConvertModel> modelProvider;

  public CLPointsConvertModule_ProvideCLPointsConvertModelFactory(CLPointsConvertModule module,
      Provider<CLPointsConvertModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CLPointsConvertContract.Model get() {
    return provideCLPointsConvertModel(module, modelProvider.get());
  }

  public static CLPointsConvertModule_ProvideCLPointsConvertModelFactory create(
      CLPointsConvertModule module, Provider<CLPointsConvertModel> modelProvider) {
    return new CLPointsConvertModule_ProvideCLPointsConvertModelFactory(module, modelProvider);
  }

  public static CLPointsConvertContract.Model provideCLPointsConvertModel(
      CLPointsConvertModule instance, CLPointsConvertModel model) {
    // Null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCLPointsConvertModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

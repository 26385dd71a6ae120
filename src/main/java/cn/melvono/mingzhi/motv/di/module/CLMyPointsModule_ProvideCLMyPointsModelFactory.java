/*
 * Yields a CLMyPointsContract.Model from a CLMyPointsModule and a CLMyPointsModel provider. The
 * path is get(), then the provider's get(), then the static provideCLMyPointsModel, which calls
 * the module's method and rejects null. Both dependencies are stored final, through the
 * constructor or create().
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CLMyPointsContract;
import cn.melvono.mingzhi.motv.mvp.model.CLMyPointsModel;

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
public final class CLMyPointsModule_ProvideCLMyPointsModelFactory implements Factory<CLMyPointsContract.Model> {
  private final CLMyPointsModule module;

  private final Provider<CLMyPointsModel> modelProvider;

  public CLMyPointsModule_ProvideCLMyPointsModelFactory(CLMyPointsModule module,
      Provider<CLMyPointsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CLMyPointsContract.Model get() {
    // The provider is called before the module, so a failure while building the CLMyPointsModel
    // surfaces here first.
    return provideCLMyPointsModel(module, modelProvider.get());
  }

  public static CLMyPointsModule_ProvideCLMyPointsModelFactory create(CLMyPointsModule module,
      Provider<CLMyPointsModel> modelProvider) {
    return new CLMyPointsModule_ProvideCLMyPointsModelFactory(module, modelProvider);
  }

  public static CLMyPointsContract.Model provideCLMyPointsModel(CLMyPointsModule instance,
      CLMyPointsModel model) {
    // Null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCLMyPointsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies SettingContract.Model to Dagger. It pulls a SettingModel from the injected provider and
 * passes it through SettingModule.provideSettingModel. get() and the static provideSettingModel
 * share one path, so both enforce the same non-null rule; create() only wraps the constructor.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.SettingContract;
import cn.melvono.mingzhi.motv.mvp.model.SettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModule_ProvideSettingModelFactory implements Factory<SettingContract.Model> {
  private final SettingModule module;

  /**
   * Queried afresh on every get(); whether that yields a new SettingModel each time depends on the
   * provider's own scoping.
   */
  private final Provider<SettingModel> modelProvider;

  public SettingModule_ProvideSettingModelFactory(SettingModule module,
      Provider<SettingModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SettingContract.Model get() {
    return provideSettingModel(module, modelProvider.get());
  }

  public static SettingModule_ProvideSettingModelFactory create(SettingModule module,
      Provider<SettingModel> modelProvider) {
    return new SettingModule_ProvideSettingModelFactory(module, modelProvider);
  }

  public static SettingContract.Model provideSettingModel(SettingModule instance,
      SettingModel model) {
    return Preconditions.checkNotNull(instance.provideSettingModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

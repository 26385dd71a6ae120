/*
 * Delivers the privacy settings contract model by drawing a concrete model from a provider,
 * routing it through the module's provider method and rejecting null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PrivacySettingContract;
import cn.melvono.mingzhi.motv.mvp.model.PrivacySettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrivacySettingModule_ProvidePrivacySettingModelFactory implements Factory<PrivacySettingContract.Model> {
  private final PrivacySettingModule module;

  /**
   * Consulted once per get(). Whether each call yields a new model depends on this provider.
   */
  private final Provider<PrivacySettingModel> modelProvider;

  public PrivacySettingModule_ProvidePrivacySettingModelFactory(PrivacySettingModule module,
      Provider<PrivacySettingModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PrivacySettingContract.Model get() {
    // Fetching the model first means a failure in building it surfaces before the module method
    // runs.
    return providePrivacySettingModel(module, modelProvider.get());
  }

  public static PrivacySettingModule_ProvidePrivacySettingModelFactory create(PrivacySettingModule module,
      Provider<PrivacySettingModel> modelProvider) {
    return new PrivacySettingModule_ProvidePrivacySettingModelFactory(module, modelProvider);
  }

  /**
   * With the module shown above, the argument is returned as is. A null result throws
   * NullPointerException.
   */
  public static PrivacySettingContract.Model providePrivacySettingModel(PrivacySettingModule instance,
      PrivacySettingModel model) {
    return Preconditions.checkNotNull(instance.providePrivacySettingModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

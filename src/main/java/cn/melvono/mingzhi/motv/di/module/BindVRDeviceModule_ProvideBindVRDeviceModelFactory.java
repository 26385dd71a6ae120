/*
 * Builds a BindVRDeviceContract.Model on demand: get() pulls a value from the BindVRDeviceModel
 * provider, hands it with the stored module to the static provideBindVRDeviceModel, and that
 * method returns the module's result after a not-null check. create() and the constructor are two
 * ways to wire the same module and provider together.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.BindVRDeviceContract;
import cn.melvono.mingzhi.motv.mvp.model.BindVRDeviceModel;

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
public final class BindVRDeviceModule_ProvideBindVRDeviceModelFactory implements Factory<BindVRDeviceContract.Model> {
  private final BindVRDeviceModule module;

  // Queried on each get() call; whether each call yields a new BindVRDeviceModel depends on the
  // provider passed in.
  private final Provider<BindVRDeviceModel> modelProvider;

  public BindVRDeviceModule_ProvideBindVRDeviceModelFactory(BindVRDeviceModule module,
      Provider<BindVRDeviceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BindVRDeviceContract.Model get() {
    return provideBindVRDeviceModel(module, modelProvider.get());
  }

  public static BindVRDeviceModule_ProvideBindVRDeviceModelFactory create(BindVRDeviceModule module,
      Provider<BindVRDeviceModel> modelProvider) {
    return new BindVRDeviceModule_ProvideBindVRDeviceModelFactory(module, modelProvider);
  }

  public static BindVRDeviceContract.Model provideBindVRDeviceModel(BindVRDeviceModule instance,
      BindVRDeviceModel model) {
    // Null from the module's method raises NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideBindVRDeviceModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

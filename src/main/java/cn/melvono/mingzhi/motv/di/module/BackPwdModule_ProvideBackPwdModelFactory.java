/*
 * Dagger factory supplying BackPwdContract.Model. Each get() takes a BackPwdModel from
 * modelProvider and passes it to the module's provideBackPwdModel via the static helper, which
 * throws on a null result. create() builds the factory from the module and provider.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.BackPwdContract;
import cn.melvono.mingzhi.motv.mvp.model.BackPwdModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BackPwdModule_ProvideBackPwdModelFactory implements Factory<BackPwdContract.Model> {
  /**
   * The module instance whose provide method is invoked on each get().
   */
  private final BackPwdModule module;

  /**
   * Queried on every get(); whether the model is new each time depends on its own binding.
   */
  private final Provider<BackPwdModel> modelProvider;

  public BackPwdModule_ProvideBackPwdModelFactory(BackPwdModule module,
      Provider<BackPwdModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BackPwdContract.Model get() {
    return provideBackPwdModel(module, modelProvider.get());
  }

  public static BackPwdModule_ProvideBackPwdModelFactory create(BackPwdModule module,
      Provider<BackPwdModel> modelProvider) {
    return new BackPwdModule_ProvideBackPwdModelFactory(module, modelProvider);
  }

  public static BackPwdContract.Model provideBackPwdModel(BackPwdModule instance,
      BackPwdModel model) {
    // A null return throws NullPointerException with this message rather than being injected.
    return Preconditions.checkNotNull(instance.provideBackPwdModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

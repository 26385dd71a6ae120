/*
 * Dagger factory supplying AboutUsContract.Model. On get(), it obtains an AboutUsModel from
 * modelProvider and passes it to the module's provideAboutUsModel through the static helper, which
 * rejects a null result. create() builds the factory, and the static helper also works without a
 * factory instance.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AboutUsContract;
import cn.melvono.mingzhi.motv.mvp.model.AboutUsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AboutUsModule_ProvideAboutUsModelFactory implements Factory<AboutUsContract.Model> {
  /**
   * The module instance whose provide method turns the model into the contract type.
   */
  private final AboutUsModule module;

  /**
   * Queried on every get(); whether that returns a fresh model depends on how AboutUsModel is
   * bound.
   */
  private final Provider<AboutUsModel> modelProvider;

  public AboutUsModule_ProvideAboutUsModelFactory(AboutUsModule module,
      Provider<AboutUsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AboutUsContract.Model get() {
    return provideAboutUsModel(module, modelProvider.get());
  }

  public static AboutUsModule_ProvideAboutUsModelFactory create(AboutUsModule module,
      Provider<AboutUsModel> modelProvider) {
    return new AboutUsModule_ProvideAboutUsModelFactory(module, modelProvider);
  }

  public static AboutUsContract.Model provideAboutUsModel(AboutUsModule instance,
      AboutUsModel model) {
    // A null from the module throws NullPointerException with this message, so null is never
    // injected.
    return Preconditions.checkNotNull(instance.provideAboutUsModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces VideoBuyContract.Model by taking a VideoBuyModel from its provider and passing it
 * through VideoBuyModule.provideVideoBuyModel. The create method builds the factory. The instance
 * get and the static provide method both end in the same null check.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyContract;
import cn.melvono.mingzhi.motv.mvp.model.VideoBuyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoBuyModule_ProvideVideoBuyModelFactory
    implements Factory<VideoBuyContract.Model> {
  private final VideoBuyModule module;

  /**
   * Queried on every get; this factory never keeps the model it returns.
   */
  private final Provider<VideoBuyModel> modelProvider;

  public VideoBuyModule_ProvideVideoBuyModelFactory(
      VideoBuyModule module, Provider<VideoBuyModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoBuyContract.Model get() {
    // Each request fetches from the provider before delegating to the static method.
    return provideVideoBuyModel(module, modelProvider.get());
  }

  public static VideoBuyModule_ProvideVideoBuyModelFactory create(
      VideoBuyModule module, Provider<VideoBuyModel> modelProvider) {
    return new VideoBuyModule_ProvideVideoBuyModelFactory(module, modelProvider);
  }

  public static VideoBuyContract.Model provideVideoBuyModel(
      VideoBuyModule instance, VideoBuyModel model) {
    // A null from the module method becomes a NullPointerException with this message at injection
    // time.
    return Preconditions.checkNotNull(
        instance.provideVideoBuyModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

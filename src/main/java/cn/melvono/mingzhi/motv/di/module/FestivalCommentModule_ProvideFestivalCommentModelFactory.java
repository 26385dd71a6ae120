/*
 * Turns FestivalCommentModule.provideFestivalCommentModel into a Dagger Factory for the contract
 * Model. get() first obtains a FestivalCommentModel from modelProvider, then hands it to the
 * module and null-checks what comes back. Nothing is cached in this class.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FestivalCommentContract;
import cn.melvono.mingzhi.motv.mvp.model.FestivalCommentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FestivalCommentModule_ProvideFestivalCommentModelFactory implements Factory<FestivalCommentContract.Model> {
  private final FestivalCommentModule module;

  // Queried once per get() call, so whether the model is shared depends on this provider and any
  // scope around the factory.
  private final Provider<FestivalCommentModel> modelProvider;

  public FestivalCommentModule_ProvideFestivalCommentModelFactory(FestivalCommentModule module,
      Provider<FestivalCommentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FestivalCommentContract.Model get() {
    return provideFestivalCommentModel(module, modelProvider.get());
  }

  public static FestivalCommentModule_ProvideFestivalCommentModelFactory create(
      FestivalCommentModule module, Provider<FestivalCommentModel> modelProvider) {
    return new FestivalCommentModule_ProvideFestivalCommentModelFactory(module, modelProvider);
  }

  public static FestivalCommentContract.Model provideFestivalCommentModel(
      FestivalCommentModule instance, FestivalCommentModel model) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFestivalCommentModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

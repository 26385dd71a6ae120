/*
 * Produces VideoCommentaryDetailContract.Model by fetching a VideoCommentaryDetailModel from its
 * provider and passing it to VideoCommentaryDetailModule.provideVideoCommentaryDetailModel. The
 * static create method constructs the factory. The instance get and the static provide method
 * share one null check, so a null model fails the same way whichever path requests it.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoCommentaryDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.VideoCommentaryDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoCommentaryDetailModule_ProvideVideoCommentaryDetailModelFactory
    implements Factory<VideoCommentaryDetailContract.Model> {
  private final VideoCommentaryDetailModule module;

  /**
   * Supplies the concrete model on every get; the factory holds no instance itself.
   */
  private final Provider<VideoCommentaryDetailModel> modelProvider;

  public VideoCommentaryDetailModule_ProvideVideoCommentaryDetailModelFactory(
      VideoCommentaryDetailModule module, Provider<VideoCommentaryDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoCommentaryDetailContract.Model get() {
    // Asks the provider afresh on each call, so whether one model is reused depends on how the
    // provider or an outer scope wraps this factory.
    return provideVideoCommentaryDetailModel(module, modelProvider.get());
  }

  public static VideoCommentaryDetailModule_ProvideVideoCommentaryDetailModelFactory create(
      VideoCommentaryDetailModule module, Provider<VideoCommentaryDetailModel> modelProvider) {
    return new VideoCommentaryDetailModule_ProvideVideoCommentaryDetailModelFactory(
        module, modelProvider);
  }

  /**
   * Static so that code holding a module and a ready model can get the contract without building a
   * factory.
   */
  public static VideoCommentaryDetailContract.Model provideVideoCommentaryDetailModel(
      VideoCommentaryDetailModule instance, VideoCommentaryDetailModel model) {
    // A null return throws NullPointerException with this message, so the failure happens at
    // injection time rather than being injected.
    return Preconditions.checkNotNull(
        instance.provideVideoCommentaryDetailModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Returns the VideoCommentaryDetailContract.View kept in a VideoCommentaryDetailModule, reading it
 * through the module's provide method each time get runs. The module is its only dependency.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoCommentaryDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoCommentaryDetailModule_ProvideVideoCommentaryDetailViewFactory
    implements Factory<VideoCommentaryDetailContract.View> {
  private final VideoCommentaryDetailModule module;

  public VideoCommentaryDetailModule_ProvideVideoCommentaryDetailViewFactory(
      VideoCommentaryDetailModule module) {
    this.module = module;
  }

  @Override
  public VideoCommentaryDetailContract.View get() {
    // Uses the static method so that the null check is written once for both paths.
    return provideVideoCommentaryDetailView(module);
  }

  public static VideoCommentaryDetailModule_ProvideVideoCommentaryDetailViewFactory create(
      VideoCommentaryDetailModule module) {
    return new VideoCommentaryDetailModule_ProvideVideoCommentaryDetailViewFactory(module);
  }

  public static VideoCommentaryDetailContract.View provideVideoCommentaryDetailView(
      VideoCommentaryDetailModule instance) {
    // A module built with a null view makes this throw NullPointerException with the message below
    // as soon as the view is requested, instead of failing later on use.
    return Preconditions.checkNotNull(
        instance.provideVideoCommentaryDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

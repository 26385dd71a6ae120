/*
 * Returns the VideoBuyCommentaryContract.View stored in a VideoBuyCommentaryModule, reading it
 * through the module's provide method each time get runs. It depends on nothing but the module.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyCommentaryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoBuyCommentaryModule_ProvideVideoBuyCommentaryViewFactory
    implements Factory<VideoBuyCommentaryContract.View> {
  private final VideoBuyCommentaryModule module;

  public VideoBuyCommentaryModule_ProvideVideoBuyCommentaryViewFactory(
      VideoBuyCommentaryModule module) {
    this.module = module;
  }

  @Override
  public VideoBuyCommentaryContract.View get() {
    // Routes through the static method so that the null check exists in one place.
    return provideVideoBuyCommentaryView(module);
  }

  public static VideoBuyCommentaryModule_ProvideVideoBuyCommentaryViewFactory create(
      VideoBuyCommentaryModule module) {
    return new VideoBuyCommentaryModule_ProvideVideoBuyCommentaryViewFactory(module);
  }

  public static VideoBuyCommentaryContract.View provideVideoBuyCommentaryView(
      VideoBuyCommentaryModule instance) {
    // A module built with a null view makes this throw NullPointerException with the message below
    // at injection time, instead of failing later on use.
    return Preconditions.checkNotNull(
        instance.provideVideoBuyCommentaryView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

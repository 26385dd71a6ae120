/*
 * Produces the video detail View for injection by asking the held module for the view it was built
 * with, and fails on null. The factory holds no cached value, so every get() repeats the call.
 * create and the static method offer the same path without extra state.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.VideoDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoDetailModule_ProvideVideoDetailViewFactory
    implements Factory<VideoDetailContract.View> {
  private final VideoDetailModule module;

  public VideoDetailModule_ProvideVideoDetailViewFactory(VideoDetailModule module) {
    this.module = module;
  }

  @Override
  public VideoDetailContract.View get() {
    return provideVideoDetailView(module);
  }

  public static VideoDetailModule_ProvideVideoDetailViewFactory create(VideoDetailModule module) {
    return new VideoDetailModule_ProvideVideoDetailViewFactory(module);
  }

  public static VideoDetailContract.View provideVideoDetailView(VideoDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideVideoDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

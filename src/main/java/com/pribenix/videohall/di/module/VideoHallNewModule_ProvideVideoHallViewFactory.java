/*
 * Dagger factory for the VideoHallNew contract view: get returns the view stored in the module
 * through provideVideoHallView, and checkNotNull turns a null stored view into an exception.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.VideoHallNewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoHallNewModule_ProvideVideoHallViewFactory
    implements Factory<VideoHallNewContract.View> {
  private final VideoHallNewModule module;

  public VideoHallNewModule_ProvideVideoHallViewFactory(VideoHallNewModule module) {
    this.module = module;
  }

  @Override
  public VideoHallNewContract.View get() {
    return provideVideoHallView(module);
  }

  public static VideoHallNewModule_ProvideVideoHallViewFactory create(VideoHallNewModule module) {
    return new VideoHallNewModule_ProvideVideoHallViewFactory(module);
  }

  public static VideoHallNewContract.View provideVideoHallView(VideoHallNewModule instance) {
    // A module constructed with a null view is built without complaint but fails here on the first
    // get.
    return Preconditions.checkNotNull(
        instance.provideVideoHallView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

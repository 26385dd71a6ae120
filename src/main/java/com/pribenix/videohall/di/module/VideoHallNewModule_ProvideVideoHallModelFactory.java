/*
 * Dagger factory for the VideoHallNew contract model: get draws a VideoHallNewModel from
 * modelProvider and passes it through the module's provideVideoHallModel, which returns it
 * unchanged. The static helper's checkNotNull makes a null result throw.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.VideoHallNewContract;
import com.pribenix.videohall.mvp.model.VideoHallNewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoHallNewModule_ProvideVideoHallModelFactory
    implements Factory<VideoHallNewContract.Model> {
  private final VideoHallNewModule module;

  private final Provider<VideoHallNewModel> modelProvider;

  public VideoHallNewModule_ProvideVideoHallModelFactory(
      VideoHallNewModule module, Provider<VideoHallNewModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoHallNewContract.Model get() {
    // Because the module method is an identity binding, the object returned is whatever
    // modelProvider supplies on this call.
    return provideVideoHallModel(module, modelProvider.get());
  }

  public static VideoHallNewModule_ProvideVideoHallModelFactory create(
      VideoHallNewModule module, Provider<VideoHallNewModel> modelProvider) {
    return new VideoHallNewModule_ProvideVideoHallModelFactory(module, modelProvider);
  }

  public static VideoHallNewContract.Model provideVideoHallModel(
      VideoHallNewModule instance, VideoHallNewModel model) {
    return Preconditions.checkNotNull(
        instance.provideVideoHallModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

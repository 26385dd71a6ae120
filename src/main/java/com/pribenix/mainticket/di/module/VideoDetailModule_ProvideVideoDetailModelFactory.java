/*
 * Produces the video detail Model for injection. get() takes a VideoDetailModel from
 * modelProvider, runs it through the module's provide method and rejects a null result. create
 * builds the factory from a module and a provider, and the static provide method performs the same
 * call and check without a factory instance.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.VideoDetailContract;
import com.pribenix.mainticket.mvp.model.VideoDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoDetailModule_ProvideVideoDetailModelFactory
    implements Factory<VideoDetailContract.Model> {
  private final VideoDetailModule module;

  private final Provider<VideoDetailModel> modelProvider;

  public VideoDetailModule_ProvideVideoDetailModelFactory(
      VideoDetailModule module, Provider<VideoDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoDetailContract.Model get() {
    return provideVideoDetailModel(module, modelProvider.get());
  }

  public static VideoDetailModule_ProvideVideoDetailModelFactory create(
      VideoDetailModule module, Provider<VideoDetailModel> modelProvider) {
    return new VideoDetailModule_ProvideVideoDetailModelFactory(module, modelProvider);
  }

  public static VideoDetailContract.Model provideVideoDetailModel(
      VideoDetailModule instance, VideoDetailModel model) {
    // Throws a NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideVideoDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

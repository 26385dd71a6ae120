/*
 * Produces VideoBuyCommentaryContract.Model by fetching a VideoBuyCommentaryModel from its
 * provider and passing it to VideoBuyCommentaryModule.provideVideoBuyCommentaryModel. The static
 * create method builds the factory. The instance get and the static provide method share the same
 * null check, so both paths reject a null result in the same way.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.VideoBuyCommentaryContract;
import cn.melvono.mingzhi.motv.mvp.model.VideoBuyCommentaryModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoBuyCommentaryModule_ProvideVideoBuyCommentaryModelFactory
    implements Factory<VideoBuyCommentaryContract.Model> {
  private final VideoBuyCommentaryModule module;

  /**
   * Supplies the concrete model whenever get runs; the factory stores no instance itself.
   */
  private final Provider<VideoBuyCommentaryModel> modelProvider;

  public VideoBuyCommentaryModule_ProvideVideoBuyCommentaryModelFactory(
      VideoBuyCommentaryModule module, Provider<VideoBuyCommentaryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoBuyCommentaryContract.Model get() {
    // Calls the provider on every request, so reuse of a single model depends on how the provider
    // or an outer scope wraps this factory.
    return provideVideoBuyCommentaryModel(module, modelProvider.get());
  }

  public static VideoBuyCommentaryModule_ProvideVideoBuyCommentaryModelFactory create(
      VideoBuyCommentaryModule module, Provider<VideoBuyCommentaryModel> modelProvider) {
    return new VideoBuyCommentaryModule_ProvideVideoBuyCommentaryModelFactory(
        module, modelProvider);
  }

  /**
   * Usable without a factory instance when both the module and a ready model are already at hand.
   */
  public static VideoBuyCommentaryContract.Model provideVideoBuyCommentaryModel(
      VideoBuyCommentaryModule instance, VideoBuyCommentaryModel model) {
    // A null return from the module method throws NullPointerException with this message rather
    // than being injected.
    return Preconditions.checkNotNull(
        instance.provideVideoBuyCommentaryModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

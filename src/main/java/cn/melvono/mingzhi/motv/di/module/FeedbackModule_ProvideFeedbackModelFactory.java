/*
 * Produces a FeedbackContract.Model from a FeedbackModule and a FeedbackModel provider: get()
 * draws a FeedbackModel, passes it with the module to the static provideFeedbackModel, and that
 * method returns the module's provideFeedbackModel result after a not-null check. Both
 * dependencies are stored final, set by the constructor or create().
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FeedbackContract;
import cn.melvono.mingzhi.motv.mvp.model.FeedbackModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ================================================
 * Delete Tips：Dagger 生成的对象，请不要手动修改
 * ================================================
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackModule_ProvideFeedbackModelFactory implements Factory<FeedbackContract.Model> {
  private final FeedbackModule module;

  // Queried on each get(); nothing here keeps the model between calls.
  private final Provider<FeedbackModel> modelProvider;

  public FeedbackModule_ProvideFeedbackModelFactory(FeedbackModule module,
      Provider<FeedbackModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FeedbackContract.Model get() {
    return provideFeedbackModel(module, modelProvider.get());
  }

  public static FeedbackModule_ProvideFeedbackModelFactory create(FeedbackModule module,
      Provider<FeedbackModel> modelProvider) {
    return new FeedbackModule_ProvideFeedbackModelFactory(module, modelProvider);
  }

  public static FeedbackContract.Model provideFeedbackModel(FeedbackModule instance,
      FeedbackModel model) {
    // If the module returns null, this throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideFeedbackModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

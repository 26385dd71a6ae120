/*
 * Gives out a CommentStarListContract.Model per get() call. Each call first obtains a
 * CommentStarListModel from the stored provider, then passes it with the stored
 * CommentStarListModule to the static provideCommentStarListModel, which calls the module and
 * throws if it returns null. The static create() and provide methods let the factory be built, or
 * the provision run, without holding an instance.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CommentStarListContract;
import cn.melvono.mingzhi.motv.mvp.model.CommentStarListModel;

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
public final class CommentStarListModule_ProvideCommentStarListModelFactory implements Factory<CommentStarListContract.Model> {
  private final CommentStarListModule module;

  // Asked again on every get(); this class keeps no model of its own.
  private final Provider<CommentStarListModel> modelProvider;

  public CommentStarListModule_ProvideCommentStarListModelFactory(CommentStarListModule module,
      Provider<CommentStarListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CommentStarListContract.Model get() {
    return provideCommentStarListModel(module, modelProvider.get());
  }

  public static CommentStarListModule_ProvideCommentStarListModelFactory create(
      CommentStarListModule module, Provider<CommentStarListModel> modelProvider) {
    return new CommentStarListModule_ProvideCommentStarListModelFactory(module, modelProvider);
  }

  public static CommentStarListContract.Model provideCommentStarListModel(
      CommentStarListModule instance, CommentStarListModel model) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCommentStarListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes the view held by a CommentStarListModule as a CommentStarListContract.View: get() sends
 * the stored module to the static provideCommentStarListView, which returns the module's view only
 * if it is not null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CommentStarListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ================================================
 * Delete Tips：Dagger 生成的对象，请不要手动修改
 * ================================================
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommentStarListModule_ProvideCommentStarListViewFactory implements Factory<CommentStarListContract.View> {
  // Never reassigned, so all get() calls return the module's same view object.
  private final CommentStarListModule module;

  public CommentStarListModule_ProvideCommentStarListViewFactory(CommentStarListModule module) {
    this.module = module;
  }

  @Override
  public CommentStarListContract.View get() {
    return provideCommentStarListView(module);
  }

  public static CommentStarListModule_ProvideCommentStarListViewFactory create(
      CommentStarListModule module) {
    return new CommentStarListModule_ProvideCommentStarListViewFactory(module);
  }

  public static CommentStarListContract.View provideCommentStarListView(
      CommentStarListModule instance) {
    // A null view in the module throws NullPointerException here with this message.
    return Preconditions.checkNotNull(instance.provideCommentStarListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

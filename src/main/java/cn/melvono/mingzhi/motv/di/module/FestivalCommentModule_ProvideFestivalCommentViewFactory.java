/*
 * Exposes the View held by a FestivalCommentModule as a Dagger Factory. get() and the static
 * provideFestivalCommentView both read it through the module's provider method, and create() is a
 * plain alternative to the constructor.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FestivalCommentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FestivalCommentModule_ProvideFestivalCommentViewFactory implements Factory<FestivalCommentContract.View> {
  private final FestivalCommentModule module;

  public FestivalCommentModule_ProvideFestivalCommentViewFactory(FestivalCommentModule module) {
    this.module = module;
  }

  @Override
  public FestivalCommentContract.View get() {
    return provideFestivalCommentView(module);
  }

  public static FestivalCommentModule_ProvideFestivalCommentViewFactory create(
      FestivalCommentModule module) {
    return new FestivalCommentModule_ProvideFestivalCommentViewFactory(module);
  }

  public static FestivalCommentContract.View provideFestivalCommentView(
      FestivalCommentModule instance) {
    // Throws NullPointerException with this message when the module holds no view, for example
    // when it was built with null.
    return Preconditions.checkNotNull(instance.provideFestivalCommentView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

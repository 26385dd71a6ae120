/*
 * Wraps FeedbackModule.provideFeedbackView in a Dagger Factory so the component can request the
 * feedback View. get() delegates to the static provideFeedbackView, which the component may also
 * call directly with a module instance.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FeedbackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackModule_ProvideFeedbackViewFactory implements Factory<FeedbackContract.View> {
  private final FeedbackModule module;

  public FeedbackModule_ProvideFeedbackViewFactory(FeedbackModule module) {
    this.module = module;
  }

  @Override
  public FeedbackContract.View get() {
    return provideFeedbackView(module);
  }

  public static FeedbackModule_ProvideFeedbackViewFactory create(FeedbackModule module) {
    return new FeedbackModule_ProvideFeedbackViewFactory(module);
  }

  public static FeedbackContract.View provideFeedbackView(FeedbackModule instance) {
    // A null result throws NullPointerException with this message instead of reaching the injected
    // class.
    return Preconditions.checkNotNull(instance.provideFeedbackView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies ArticlelistContract.View by returning the view held by the module it wraps, which is
 * the one given to the module's constructor.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.ArticlelistContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArticlelistModule_ProvideArticlelistViewFactory implements Factory<ArticlelistContract.View> {
  private final ArticlelistModule module;

  public ArticlelistModule_ProvideArticlelistViewFactory(ArticlelistModule module) {
    this.module = module;
  }

  @Override
  public ArticlelistContract.View get() {
    return provideArticlelistView(module);
  }

  public static ArticlelistModule_ProvideArticlelistViewFactory create(ArticlelistModule module) {
    return new ArticlelistModule_ProvideArticlelistViewFactory(module);
  }

  public static ArticlelistContract.View provideArticlelistView(ArticlelistModule instance) {
    // The null check turns a module built with a null view into a NullPointerException at lookup
    // time instead of a null handed onward.
    return Preconditions.checkNotNull(instance.provideArticlelistView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

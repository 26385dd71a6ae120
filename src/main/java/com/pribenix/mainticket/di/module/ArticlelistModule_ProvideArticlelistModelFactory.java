/*
 * Supplies ArticlelistContract.Model by obtaining an ArticlelistModel from the stored provider and
 * passing it through the module's provide method, which returns it as the interface type. No
 * instance is kept, so each get() call goes to the provider again.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.ArticlelistContract;
import com.pribenix.mainticket.mvp.model.ArticlelistModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticlelistModule_ProvideArticlelistModelFactory implements Factory<ArticlelistContract.Model> {
  private final ArticlelistModule module;

  private final Provider<ArticlelistModel> modelProvider;

  public ArticlelistModule_ProvideArticlelistModelFactory(ArticlelistModule module,
      Provider<ArticlelistModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ArticlelistContract.Model get() {
    return provideArticlelistModel(module, modelProvider.get());
  }

  public static ArticlelistModule_ProvideArticlelistModelFactory create(ArticlelistModule module,
      Provider<ArticlelistModel> modelProvider) {
    // Only stores its two arguments; neither is called at creation time.
    return new ArticlelistModule_ProvideArticlelistModelFactory(module, modelProvider);
  }

  public static ArticlelistContract.Model provideArticlelistModel(ArticlelistModule instance,
      ArticlelistModel model) {
    // Rejects a null result with NullPointerException, since the binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideArticlelistModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}

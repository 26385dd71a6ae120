/*
 * Dagger module for the article list screen. It stores the view passed to its constructor and,
 * under activity scope, supplies it along with the concrete model bound to the contract's Model
 * type.
 */
package com.pribenix.mainticket.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.mvp.contract.ArticlelistContract;
import com.pribenix.mainticket.mvp.model.ArticlelistModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ArticlelistModule {
    private ArticlelistContract.View view;

    public ArticlelistModule(ArticlelistContract.View view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    ArticlelistContract.View provideArticlelistView() {
        return view;
    }

    @ActivityScope
    @Provides
    ArticlelistContract.Model provideArticlelistModel(ArticlelistModel model) {
        return model;
    }

}

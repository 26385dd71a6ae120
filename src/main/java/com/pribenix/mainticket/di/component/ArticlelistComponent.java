/*
 * Builds the activity-scoped Dagger graph for ArticlelistActivity from AppComponent's bindings and
 * ArticlelistModule, and fills the activity's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.ArticlelistModule;
import com.pribenix.mainticket.mvp.ui.activity.ArticlelistActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ArticlelistModule.class)
public interface ArticlelistComponent {


    void inject(ArticlelistActivity activity);
}

/*
 * Dagger component that joins QueryLikeFilmNameModule with the AppComponent dependency; each
 * @ActivityScope binding is created once per component instance.
 */
package com.pribenix.passport.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.passport.di.module.QueryLikeFilmNameModule;
import com.pribenix.passport.mvp.ui.activity.QueryLikeFilmNameActivity;

import dagger.Component;

/**
 * 通过此接口可以将 AppComponent, QueryLikeFilmNameModule, QueryLikeFilmNameActivity 建立关联
 */
@ActivityScope
@Component(modules = QueryLikeFilmNameModule.class, dependencies = AppComponent.class)
public interface QueryLikeFilmNameComponent {

    void inject(QueryLikeFilmNameActivity activity);
}

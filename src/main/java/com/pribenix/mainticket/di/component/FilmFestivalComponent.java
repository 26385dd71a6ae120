/*
 * Builds the activity-scoped Dagger graph for FilmFestivalActivity from AppComponent's bindings
 * and FilmFestivalModule, and fills the activity's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.FilmFestivalModule;
import com.pribenix.mainticket.mvp.ui.activity.FilmFestivalActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FilmFestivalModule.class)
public interface FilmFestivalComponent {


    void inject(FilmFestivalActivity activity);
}

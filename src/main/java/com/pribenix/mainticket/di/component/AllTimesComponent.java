/*
 * Builds the activity-scoped Dagger graph for AllTimesActivity from AppComponent's bindings and
 * AllTimesModule, and fills the activity's fields through inject.
 */
package com.pribenix.mainticket.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.pribenix.mainticket.di.module.AllTimesModule;
import com.pribenix.mainticket.mvp.ui.activity.AllTimesActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AllTimesModule.class)
public interface AllTimesComponent {


    void inject(AllTimesActivity activity);
}
